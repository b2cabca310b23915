/*
 * Per-player record of learned enchantment ids, held in a set so learning the same id twice has no
 * effect. CODEC saves the set as a list field and builds a fresh instance from that list on load.
 */
package com.belnolia.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

// คลาสนี้ใช้สำหรับเก็บความทรงจำเวทมนตร์ที่ผู้เล่นแต่ละคนเรียนรู้มา
public class PlayerStats {

    // เก็บ ID ของเวทมนตร์ที่เรียนรู้แล้ว (เช่น "minecraft:sharpness")
    private final Set<ResourceLocation> learnedEnchantments = new HashSet<>();

    // Codec สำหรับเซฟและโหลดข้อมูลของ attachment
    public static final Codec<PlayerStats> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    // เซฟรายชื่อเวทมนตร์ทั้งหมดลงไฟล์
                    ResourceLocation.CODEC.listOf().fieldOf("learnedEnchantments").forGetter(stats -> new ArrayList<>(stats.learnedEnchantments))
            ).apply(instance, list -> {
                PlayerStats stats = new PlayerStats();
                // Loading into a set drops any duplicate ids in the saved list, and the saved
                // list's order follows HashSet iteration, which is not defined.
                stats.learnedEnchantments.addAll(list); // ดึงข้อมูลกลับมาเมื่อโหลดเกม
                return stats;
            })
    );

    // ฟังก์ชันเรียนรู้เวทมนตร์ใหม่
    public void learn(ResourceLocation enchantmentId) {
        this.learnedEnchantments.add(enchantmentId);
    }

    // ฟังก์ชันเช็คว่าเคยเรียนรู้เวทมนตร์นี้แล้วหรือยัง
    public boolean hasLearned(ResourceLocation enchantmentId) {
        return this.learnedEnchantments.contains(enchantmentId);
    }

    /**
     * Returns the live backing set rather than a copy, so callers that add or remove ids change
     * the stored record directly.
     */
    public Set<ResourceLocation> getLearnedEnchantments() {
        return this.learnedEnchantments;
    }
}
