// Stand-in for Minecraft's chat Component (not the real game): plain text that can be appended to.
package net.minecraft.network.chat;

public class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component append(Component other) {
        text.append(other.getString());
        return this;
    }

    public String getString() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
