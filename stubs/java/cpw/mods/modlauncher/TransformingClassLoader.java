// Forge launcher stand-in: loads the game, Forge and the mod with the mixins applied.
package cpw.mods.modlauncher;

import java.io.*;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class TransformingClassLoader extends ClassLoader {
    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) { super(parent); }

    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null || !name.matches("(net\\.minecraft|local\\.enchantmentmechanics).*")) {
            return loaded != null ? loaded : super.loadClass(name, resolve);
        }
        try {
            if (transformer == null) {
                // Mixin is set up lazily, on the first game or mod class, with this class's own
                // service, instead of through Forge's launcher.
                System.setProperty("mixin.service", Service.class.getName());
                MixinBootstrap.init();
                Mixins.addConfiguration("enchantmentmechanics.mixins.json");
                transformer = ((Service) MixinService.getService()).createTransformer();
            }
            byte[] bytes = transformer.transformClass(MixinEnvironment.getDefaultEnvironment(), name, read(name.replace('.', '/') + ".class"));
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    static byte[] read(String resource) throws IOException {
        try (InputStream in = getSystemResourceAsStream(resource)) {
            return Optional.ofNullable(in).orElseThrow(() -> new FileNotFoundException(resource)).readAllBytes();
        }
    }

    public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
        private final Map<String, Object> properties = new HashMap<>();

        IMixinTransformer createTransformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
        public String getName() { return "ForgeStandIn"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return null; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }
        public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
        /**
         * Ignores runTransformers and always reads untransformed bytes from the class path, unlike
         * Mixin's ModLauncher service, which can apply the launcher's transformers.
         */
        public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, true, 0); }

        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
            ClassNode node = new ClassNode();
            new ClassReader(read(name.replace('.', '/') + ".class")).accept(node, readerFlags);
            return node;
        }

        public IPropertyKey resolveKey(String name) { return new IPropertyKey() { public String toString() { return name; } }; }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        public void setProperty(IPropertyKey key, Object value) { properties.put(key.toString(), value); }

        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key.toString(), defaultValue); }
        public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(getProperty(key, defaultValue), null); }
    }
}
