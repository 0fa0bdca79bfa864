// Stand-in for Fabric Loader: reads each fabric.mod.json, applies its mixin configs' HEAD injectors and runs its entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class FabricLoaderImpl {
    private record Injector(String target, String method, Object mixin, Method handler) {}

    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<Injector> INJECTORS = new ArrayList<>();
    private static boolean booted;

    private FabricLoaderImpl() {}

    /** Loads every mod once per JVM: mixins first, then all main entrypoints, then all client ones. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
        try {
            List<JsonObject> mods = new ArrayList<>();
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    mods.add(mod);
                    MOD_IDS.add(mod.get("id").getAsString());
                    if (mod.has("mixins")) {
                        // Each entry is read as a plain string, whereas Fabric Loader also accepts
                        // an object entry with config and environment fields.
                        for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixinConfig(loader, config.getAsString());
                    }
                }
            }
            for (JsonObject mod : mods) {
                for (Object entrypoint : entrypoints(loader, mod, "main")) ((ModInitializer) entrypoint).onInitialize();
            }
            for (JsonObject mod : mods) {
                // Client entrypoints run on every boot here, while Fabric Loader runs them only in
                // the client environment.
                for (Object entrypoint : entrypoints(loader, mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    public static List<String> modIds() {
        return MOD_IDS;
    }

    private static List<Object> entrypoints(ClassLoader loader, JsonObject mod, String name) throws Exception {
        List<Object> result = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(name)) {
            for (JsonElement className : entrypoints.getAsJsonArray(name)) {
                result.add(loader.loadClass(className.getAsString()).getConstructor().newInstance());
            }
        }
        return result;
    }

    private static void applyMixinConfig(ClassLoader loader, String resource) throws Exception {
        JsonObject config;
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing mixin config " + resource);
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        // Only the mixins and client arrays are read; a real Mixin config may also list a server
        // array, which this stub skips.
        for (String side : List.of("mixins", "client")) {
            if (!config.has(side)) continue;
            for (JsonElement name : config.getAsJsonArray(side)) applyMixin(loader, pkg + "." + name.getAsString());
        }
    }

    /** @Mixin is kept only in the class file, so its targets are read with ASM; @Inject is read by reflection. */
    @SuppressWarnings("unchecked")
    private static void applyMixin(ClassLoader loader, String className) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals("value")) {
                    ((List<Type>) annotation.values.get(i + 1)).forEach(t -> targets.add(t.getClassName()));
                }
            }
        }
        Class<?> mixinClass = loader.loadClass(className);
        var constructor = mixinClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object mixin = constructor.newInstance();
        for (Method handler : mixinClass.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            // Only @Inject handlers with a HEAD point are kept, and they run only when a target
            // calls injectHead; real Mixin weaves every injection point and other annotations such
            // as @Redirect into the target's bytecode.
            if (inject == null || Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("HEAD"))) continue;
            handler.setAccessible(true);
            for (String target : targets) {
                for (String method : inject.method()) INJECTORS.add(new Injector(target, method, mixin, handler));
            }
        }
    }

    /** Called at the head of a target method: runs its injectors until one cancels. */
    public static <R> CallbackInfoReturnable<R> injectHead(Class<?> target, String method, Object... args) {
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true);
        for (Injector injector : INJECTORS) {
            if (!injector.target().equals(target.getName()) || !injector.method().equals(method)) continue;
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = cir;
            try {
                injector.handler().invoke(injector.mixin(), withCallback);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (cir.isCancelled()) break;
        }
        return cir;
    }
}
