// Stand-in for Minecraft's GuiGraphics (not the real renderer): draws nothing, but keeps the text
// drawn, in order, so the host can show what a screen says, and the colours filled, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> text = new ArrayList<>();
    public final List<Integer> fills = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(color);
    }

    public void drawString(Font font, Component message, int x, int y, int color) {
        text.add(message.getString());
    }

    public void drawCenteredString(Font font, Component message, int x, int y, int color) {
        text.add(message.getString());
    }
}
