// Stand-in for Minecraft's Player (not the real game): hands, position, XP levels, chat and
// attachments. The host saves serializable attachments through their codecs and loads them back.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Player {
    public int experienceLevel;
    public boolean creative;
    public final List<String> chat = new ArrayList<>();
    private final Level level;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private double x, y, z;
    private boolean shiftKeyDown;

    protected Player(Level level) {
        this.level = level;
    }

    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /**
     * Creative mode is a plain flag here, while Minecraft derives it from the player's game mode.
     */
    public boolean isCreative() { return creative; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /**
     * Only records the text in chat and prints it, whereas Minecraft's ServerPlayer sends the
     * message to the player's client.
     */
    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }

    /** Made from the type's default on first use, then kept with this player. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachmentType = type.get();
        return (T) attachments.computeIfAbsent(attachmentType, key -> attachmentType.defaultValue().get());
    }

    public Map<AttachmentType<?>, Object> saveAttachments() {
        Map<AttachmentType<?>, Object> saved = new HashMap<>();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) saved.put(type, encode(type, value));
        });
        return saved;
    }

    public void loadAttachments(Map<AttachmentType<?>, Object> saved) {
        saved.forEach((type, data) -> attachments.put(type, type.codec().decode(data)));
    }

    @SuppressWarnings("unchecked")
    private static <T> Object encode(AttachmentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }
}
