import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by maven-antrun in generate-sources): Maven puts no AAR on a class path, so this unpacks the
 * AARs that maven-dependency-plugin copied to target/aar (runtime) and target/aar-test (test), runs Jetifier on
 * the ones still compiled against android.support, puts their classes into target/classes (target/test-classes),
 * rewrites the three aapt2-only forms aapt 1 rejects, and runs Debian's aapt over src/main/res plus the libraries'
 * res: R sources for the app and each library package to target/generated-sources/r, compiled resources to
 * target/resources.ap_ (handed to Robolectric through test_config.properties).
 * Args: basedir, build directory, framework-res.apk.
 */
public class PrepareAars {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String framework = args[2];
        Path unpacked = target.resolve("aars");
        List<Path> runtime = list(target.resolve("aar"));
        List<Path> test = list(target.resolve("aar-test"));
        String stamp = Stream.concat(runtime.stream(), test.stream())
                .map(p -> p.getFileName() + ":" + p.toFile().length()).collect(Collectors.joining("\n"));
        Path stampFile = unpacked.resolve(".stamp");
        boolean fresh = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.isDirectory(target.resolve("classes"));
        if (!fresh) {
            deleteTree(unpacked);
            for (Path aar : runtime) unpack(aar, unpacked, target.resolve("classes"));
            for (Path aar : test) unpack(aar, unpacked.resolve("test"), target.resolve("test-classes"));
            Files.writeString(stampFile, stamp);
        }
        aapt(framework, runtime.stream().map(a -> unpacked.resolve(name(a))).collect(Collectors.toList()));
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static String name(Path aar) {
        String n = aar.getFileName().toString();
        return n.substring(0, n.length() - 4);
    }

    static void unpack(Path aar, Path into, Path classes) throws Exception {
        Path dir = into.resolve(name(aar));
        unzip(aar, dir);
        Path jar = dir.resolve("classes.jar");
        if (!name(aar).startsWith("androidx.") && Files.exists(jar) && mentions(jar, "android/support/")) {
            Path jetified = into.resolve(name(aar) + "-jetified.aar");
            jetify(aar, jetified);
            deleteTree(dir);
            unzip(jetified, dir);
        }
        fixRes(dir.resolve("res"));
        Files.createDirectories(classes);
        if (Files.exists(jar)) unzipClasses(jar, classes);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) for (Path lib : list(libs, ".jar")) unzipClasses(lib, classes);
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** Jetifier's processor, called through reflection so this file compiles on its own. */
    static void jetify(Path from, Path to) throws Exception {
        Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
        Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
        Class<?> processorClass = Class.forName("com.android.tools.build.jetifier.processor.Processor");
        Object companion = processorClass.getField("Companion").get(null);
        Class<?> configClass = Class.forName("com.android.tools.build.jetifier.core.config.Config");
        Method create = companion.getClass().getMethod("createProcessor3$default", companion.getClass(), configClass,
                boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, String.class, int.class, Object.class);
        Object processor = create.invoke(null, companion, config, false, false, false, false, false, null, 126, null);
        Class<?> mapping = Class.forName("com.android.tools.build.jetifier.processor.FileMapping");
        Object files = Set.of(mapping.getConstructor(File.class, File.class).newInstance(from.toFile(), to.toFile()));
        processorClass.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(processor, files, true, false);
    }

    static boolean mentions(Path jar, String text) throws IOException {
        byte[] needle = text.getBytes(StandardCharsets.UTF_8);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".class") && indexOf(in.readAllBytes(), needle) >= 0) return true;
            }
        }
        return false;
    }

    static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
                Path out = classes.resolve(n).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static final Pattern ID_ITEM = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr([^>]*)name=\"android:[^\"]+\"[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /** Rewrites what aapt 1 rejects: value ids written as id tags, formats on android: attrs, forward @id refs. */
    static void fixRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path xml : xmls) {
            String folder = xml.getParent().getFileName().toString();
            String text = Files.readString(xml);
            String fixed = text;
            if (folder.startsWith("values")) {
                fixed = ID_ITEM.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
                Matcher m = ANDROID_ATTR.matcher(fixed);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
                m.appendTail(sb);
                fixed = sb.toString();
            } else if (folder.startsWith("layout")) {
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            if (!fixed.equals(text)) Files.writeString(xml, fixed);
        }
    }

    static void aapt(String framework, List<Path> libraries) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        Set<String> packages = new TreeSet<>();
        for (Path lib : libraries) {
            if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
            Path manifest = lib.resolve("AndroidManifest.xml");
            Path jar = lib.resolve("classes.jar");
            if (!Files.exists(manifest) || !Files.exists(jar)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find() && mentions(jar, m.group(1).replace('.', '/') + "/R$")) packages.add(m.group(1));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // The app keeps its own Manifest.java (the permission names); aapt's copy of it would clash.
        Files.deleteIfExists(gen.resolve("com/rennobex/education/Manifest.java"));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
