// Stand-in for Minecraft's MutableComponent: resolves its key through Language, filling %s from its arguments.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        style = new Style(formatting);
        return this;
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public String getString() {
        if (key == null) return text;
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            filled[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        // String.format throws on a translation with a bad % pattern, where Minecraft falls back
        // to the unformatted text.
        return String.format(Language.getInstance().getOrDefault(key), filled);
    }

    @Override
    public String toString() { return getString(); }
}
