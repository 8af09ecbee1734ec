/*
 * main sets the static state in a fixed order: base first, then frameworkAttrs from aapt's dump of
 * framework-res, then macros as copyRes walks each main AAR. Only after every AAR has been copied
 * does rewriteRes run, because a file may use a macro defined by another library. Test AARs give
 * classes only. Main AARs also give res and, when their R.txt is not empty, a package for
 * --extra-packages. runAapt then packs src/main/res with the copied folders, and aliasLStar
 * patches the R.java files it generates.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The Android steps of the Maven build, run as `java tools/AndroidBuild.java BASEDIR`.
 *
 * Maven puts no AAR on a class path, and Debian's aapt (v1, Android 10) cannot read res/ written for
 * aapt2. So this program takes each AAR that the dependency plugin copied to target/aars/{main,test}:
 * its classes.jar and libs/*.jar are unpacked into target/classes (target/test-classes for test
 * AARs), its res/ is copied to target/aar-res with the aapt2-only forms rewritten, and then aapt
 * builds com.ralsato.R, one R per library package and the resource apk that Robolectric loads.
 */
public class AndroidBuild {

    /**
     * Used twice: aapt dumps it for its attrs, and runAapt passes it as -I, the platform the app
     * links against.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    static final int MAX_API = 29; // the API level of Debian's framework-res.apk

    /**
     * Set once in main before anything else; runAapt resolves the manifest, res, assets and
     * outputs against it.
     */
    static Path base;
    /**
     * Attr names without the android: prefix, kept only when their spec line has flags=0x40000000
     * exactly. Any android: attribute, style item or styleable attr not listed here is removed.
     */
    static Set<String> frameworkAttrs = new java.util.HashSet<>();
    /**
     * Maps a macro name to its trimmed value across all main AARs. A later AAR in sorted order
     * that defines the same name overwrites the earlier value.
     */
    static Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        readFrameworkAttrs();

        List<Path> mainAars = list(target.resolve("aars/main"));
        List<Path> testAars = list(target.resolve("aars/test"));
        Path resOut = target.resolve("aar-res");
        // Cleared so that folders from an AAR no longer in target/aars never reach aapt.
        deleteTree(resOut);

        // Keeps first-seen order and holds a package only once, even if two AARs name it.
        Set<String> packages = new LinkedHashSet<>();
        List<Path> resDirs = new ArrayList<>();
        // Test AARs are only unpacked; their res is never copied or given to aapt.
        for (Path aar : testAars) unpackClasses(aar, target.resolve("test-classes"));
        for (Path aar : mainAars) {
            unpackClasses(aar, target.resolve("classes"));
            // For example, core-1.9.0.aar gives target/aar-res/core-1.9.0/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resOut.resolve(name).resolve("res");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // Only a folder that received at least one file is passed to aapt as -S.
                if (copyRes(zip, res)) resDirs.add(res);
                String pkg = libraryPackage(zip);
                ZipEntry rTxt = zip.getEntry("R.txt");
                // An AAR with a missing or empty R.txt, or with no package found, is left out of
                // --extra-packages.
                if (pkg != null && rTxt != null && rTxt.getSize() != 0) packages.add(pkg);
            }
        }
        // Runs after the loop, so macros holds every AAR's definitions before any @macro/ is
        // replaced.
        for (Path dir : resDirs) rewriteRes(dir);
        runAapt(resDirs, packages);
    }

    /**
     * A missing folder gives an empty list. Sorting fixes the order of unpacking and of macro
     * overrides.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void readFrameworkAttrs() throws Exception {
        // Stderr is merged into the output, which is read in full before waitFor, so the process
        // cannot stall on a full pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK_RES).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000");
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Matcher m = attr.matcher(out);
        while (m.find()) frameworkAttrs.add(m.group(1));
    }

    static void unpackClasses(Path aar, Path into) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (e.getName().equals("classes.jar") || (e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) {
                    Path tmp = Files.createTempFile("aar", ".jar");
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
                    }
                    unzip(tmp, into);
                    Files.delete(tmp);
                }
            }
        }
    }

    /**
     * Signature files (.SF, .RSA, .DSA), the manifest and META-INF/versions/ entries are never
     * copied, so only base-version classes land in the target folder.
     */
    static void unzip(Path jar, Path into) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA") || n.equals("META-INF/MANIFEST.MF")
                        || n.startsWith("META-INF/versions/")) continue;
                Path out = into.resolve(n);
                // An existing file of the same size is skipped, so unpacking the same jars again
                // rewrites nothing. A file of a different size is overwritten.
                if (Files.exists(out) && Files.size(out) == e.getSize()) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Reads the manifest as UTF-8 text and takes the package attribute by regex:
     * package="androidx.core" gives androidx.core. No manifest or no match gives null.
     */
    static String libraryPackage(ZipFile zip) throws IOException {
        ZipEntry m = zip.getEntry("AndroidManifest.xml");
        if (m == null) return null;
        try (InputStream in = zip.getInputStream(m)) {
            Matcher pm = Pattern.compile("package=\"([\\w.]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return pm.find() ? pm.group(1) : null;
        }
    }

    /** Copies res/ of an AAR, leaving out folders for API levels above framework-res's. */
    static boolean copyRes(ZipFile zip, Path res) throws IOException {
        boolean any = false;
        // Matches -vN at the end of the folder name or before another dash: values-v31 and
        // values-night-v31 give 31 and are dropped, while values-v29 is kept.
        Pattern version = Pattern.compile("-v(\\d+)(-|$)");
        for (ZipEntry e : java.util.Collections.list(zip.entries())) {
            String n = e.getName();
            if (!n.startsWith("res/") || e.isDirectory()) continue;
            String folder = n.substring(4, n.indexOf('/', 4));
            Matcher v = version.matcher(folder);
            if (v.find() && Integer.parseInt(v.group(1)) > MAX_API) continue;
            Path out = res.resolve(n.substring(4));
            Files.createDirectories(out.getParent());
            try (InputStream in = zip.getInputStream(e)) {
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
            // Macros are gathered while copying, so rewriteRes, which runs later, sees those of
            // every AAR.
            if (n.endsWith(".xml") && folder.startsWith("values")) collectMacros(out);
            // Directory entries and dropped version folders never set this.
            any = true;
        }
        return any;
    }

    static void collectMacros(Path file) throws IOException {
        // Matches only macros whose body has no child tags. For example, <macro name="m"> 8dp
        // </macro> maps m to 8dp.
        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(file));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    /**
     * Includes the leading whitespace, so removing one attribute leaves the tag well formed.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * DOTALL with a lazy .*? takes each declare-styleable block up to its own closing tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * One attr, either self-closed or with a body up to the first </attr>. Group 1 is its name,
     * including any android: prefix.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\s[^>]*?name=\"([\\w:]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * Includes the leading whitespace, so a removed item leaves no blank line.
     */
    static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
    static final Pattern DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*)</dimen>");
    static final Pattern MACRO_USE = Pattern.compile("@macro/([\\w.]+)");

    /** Rewrites what aapt v1 can't read into forms it can, one file at a time. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        for (Path f : files) {
            String text = Files.readString(f);
            String before = text;
            // Applied to every XML file, layouts included. An unknown macro name is left as
            // written.
            text = replaceAll(MACRO_USE, text, m -> macros.getOrDefault(m.group(1), m.group(0)));
            // The parent folder decides: values* folders hold resource tables, other folders hold
            // layouts, drawables and the like.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Definitions are removed only after their uses were replaced above.
                text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // A self-closed <id> becomes <item type="id">; on the next line, an <id> with a
                // body becomes the same item and its body is dropped.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("(?s)<overlayable.*?</overlayable>", "");
                text = replaceAll(STYLEABLE, text, AndroidBuild::fixStyleable);
                text = replaceAll(STYLE_ITEM, text, m -> frameworkAttrs.contains(m.group(1)) ? m.group(0) : "");
                // Values with a unit, or @ and ? references, are kept. Any other value becomes a
                // float item with % removed: <dimen name="a">50%</dimen> gives <item name="a"
                // type="dimen" format="float">50</item>.
                text = replaceAll(DIMEN, text, m -> m.group(2).trim().matches("-?[\\d.]+(dp|dip|sp|px|pt|in|mm)|@.*|\\?.*") ? m.group(0)
                        : "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"float\">" + m.group(2).replace("%", "") + "</item>");
            } else {
                // Outside values, an android: attribute missing from frameworkAttrs is removed
                // from every tag.
                text = replaceAll(ANDROID_ATTR, text, m -> frameworkAttrs.contains(m.group(1)) ? m.group(0) : "");
                // Turns each reference into a declaration, so an id first seen in a layout is
                // created there.
                text = text.replaceAll("\"@id/", "\"@+id/");
            }
            // A file is rewritten only when something changed.
            if (!text.equals(before)) Files.writeString(f, text);
        }
    }

    /**
     * seen is fresh for each styleable, so only a repeat within one block is removed. An android:
     * attr is kept only if framework-res has it, reduced to a bare reference without format or
     * body (android:textColor with a format becomes <attr name="android:textColor"/>). Other attrs
     * stay as written.
     */
    static String fixStyleable(Matcher styleable) {
        Set<String> seen = new java.util.HashSet<>();
        return replaceAll(STYLEABLE_ATTR, styleable.group(0), m -> {
            String name = m.group(1);
            if (!seen.add(name)) return "";
            if (name.startsWith("android:")) {
                return frameworkAttrs.contains(name.substring(8)) ? "<attr name=\"" + name + "\"/>" : "";
            }
            return m.group(0);
        });
    }

    /**
     * The replacement is computed per match. quoteReplacement makes $ and \ in it literal, so text
     * such as $1 in XML is not read as a group reference.
     */
    static String replaceAll(Pattern p, String text, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * -m with -J writes R.java for the manifest package, --extra-packages adds one R per library
     * package, and -F writes the apk that Robolectric loads.
     */
    static void runAapt(List<Path> resDirs, Set<String> packages) throws Exception {
        Path gen = base.resolve("target/generated-sources/r");
        // Cleared so that the R.java of a package no longer given does not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK_RES,
                "-S", base.resolve("src/main/res").toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        // The app has no assets of its own; the stand-ins' (the SM-DP+ certificate) go into the apk.
        cmd.addAll(List.of("-A", base.resolve("stubs/smdp/assets").toString()));
        cmd.addAll(List.of("-J", gen.toString(), "--extra-packages", String.join(":", packages),
                "-F", base.resolve("target/resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's own messages were already shown through inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Must follow aapt, which writes the R.java files being patched.
        aliasLStar(gen);
    }

    /**
     * android:lStar (API 31) was dropped from the styleables, but androidx.core still reads
     * R.styleable.ColorStateListItem_android_lStar: it names the index of the local lStar instead.
     */
    static void aliasLStar(Path gen) throws IOException {
        // Group 1 is the line up to Name_, including its leading newline; group 2 is the
        // styleable; group 3 is " = index;". For example, ColorStateListItem_lStar = 4 gains a new
        // line, ColorStateListItem_android_lStar = 4.
        Pattern local = Pattern.compile("(\\s*public static final int (\\w+)_)lStar( = \\d+;)");
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).toList()) {
                String text = Files.readString(r);
                // Skipped when an _android_lStar field already exists, so running again adds no
                // duplicate.
                String aliased = replaceAll(local, text, m -> text.contains(m.group(2) + "_android_lStar ") ? m.group(0)
                        : m.group(0) + m.group(1) + "android_lStar" + m.group(3));
                if (!aliased.equals(text)) Files.writeString(r, aliased);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts a folder's contents before the folder, so each folder is empty
            // when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
