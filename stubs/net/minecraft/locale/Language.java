// Stand-in for Minecraft's Language: en_us.json of "minecraft" and of each loaded mod, read from the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        load("minecraft");
        FabricLoaderImpl.modIds().forEach(this::load);
    }

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private void load(String namespace) {
        // Only en_us.json is read, so translations here never follow a chosen game language,
        // unlike Minecraft's client, which loads the selected language over en_us.
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An unknown key shows itself. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
