/*
 * Prepares an Android build without the Android Gradle plugin: main fills the static paths, then
 * two SHA-256 stamps decide which of two stages rerun. The first stamp covers the AAR path lists,
 * the android-all jar and this tool's source; when it changes, prepareAars unpacks and rewrites
 * every AAR and buildFrameworkExt builds framework-ext.apk. The second stamp adds the app's res,
 * manifest and assets; when it changes or resources.ap_ is gone, writeIds, runAapt and
 * pruneLibraryR run in that order, since aapt reads the ids file and pruning edits aapt's R.java
 * output. Each Lib is loaded between the stages, and the Robolectric config is written on every
 * run.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Build helper run by the pom at generate-sources (Maven has no Android plugin here).
 * Unpacks the AARs (jetified where they still use android.support), puts their classes on the class
 * paths, rewrites their resources for Debian's aapt (v1), runs aapt for the app's R classes and the
 * resource apk, prunes each library R to its R.txt, and writes Robolectric's test_config.properties.
 * Arguments: project dir, android-all jar, app package. Skips the work whose inputs are unchanged.
 */
public class AarPrep {
    /**
     * Framework resources passed to aapt as an include (-I) and dumped by buildFrameworkExt to
     * learn which framework names it already has.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /** Library R packages that the sources hold already (a given file). */
    static final Set<String> GIVEN_R = Set.of("androidx.cardview");

    /**
     * Set once at the start of main; every other method, and the Lib constructor through aarDir,
     * reads them, so no Lib may be built before main assigns them.
     */
    static Path project, target, aaptDir, aarDir;
    static String appPackage;

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]).toAbsolutePath();
        Path androidAll = Paths.get(args[1]);
        appPackage = args[2];
        target = project.resolve("target");
        aaptDir = target.resolve("aapt");
        aarDir = target.resolve("aar");
        // Each list file holds one line of paths (see readList); an AAR in aars-all but not in
        // aars-main is a test library, whose classes go to test-classes.
        List<Path> mainAars = readList(aaptDir.resolve("aars-main.txt"));
        List<Path> allAars = readList(aaptDir.resolve("aars-all.txt"));
        List<Path> testAars = new ArrayList<>(allAars);
        testAars.removeAll(mainAars);

        // Only the AAR paths enter this stamp, not their sizes or times, while the android-all jar
        // and this source file count by path, size and modification time; editing this tool
        // therefore redoes the whole AAR stage.
        String aarStamp = hash(allAars.toString() + mainAars + fileStamp(androidAll) + fileStamp(project.resolve("tools/AarPrep.java")));
        Path aarStampFile = aaptDir.resolve("aars.stamp");
        List<Lib> libs = new ArrayList<>();
        for (Path aar : allAars) {
            libs.add(new Lib(aar, mainAars.contains(aar)));
        }
        // A missing stamp file reads as an empty string and never equals a 64-character hash, so a
        // first run always prepares the AARs. The stamp is written only after both steps succeed,
        // so a failed run repeats them next time.
        boolean aarsChanged = !aarStamp.equals(readOr(aarStampFile));
        if (aarsChanged) {
            long t = System.currentTimeMillis();
            prepareAars(libs);
            buildFrameworkExt(androidAll);
            Files.writeString(aarStampFile, aarStamp);
            log("AARs prepared in " + (System.currentTimeMillis() - t) + " ms");
        }
        // load reads each unpacked manifest and R.txt, so it must follow prepareAars; it runs on
        // every pass because runAapt and pruneLibraryR need pkg and symbols even when the AAR
        // stage was skipped.
        for (Lib lib : libs) {
            lib.load();
        }

        Path res = project.resolve("src/main/res");
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        // Chaining aarStamp in makes any change to the AAR stage also redo aapt; the libraries'
        // rewritten res-aapt copies are not stamped on their own and change only with that stage.
        String resStamp = hash(aarStamp + treeStamp(res) + fileStamp(manifest) + treeStamp(project.resolve("src/main/assets")));
        Path resStampFile = aaptDir.resolve("res.stamp");
        if (!resStamp.equals(readOr(resStampFile)) || !Files.exists(target.resolve("resources.ap_"))) {
            long t = System.currentTimeMillis();
            // Order matters: writeIds produces extra-res, which runAapt passes with -S, and
            // pruneLibraryR edits the R.java files runAapt has just generated.
            writeIds(libs, res);
            runAapt(libs, res, manifest);
            pruneLibraryR(libs);
            Files.writeString(resStampFile, resStamp);
            log("aapt done in " + (System.currentTimeMillis() - t) + " ms");
        }
        writeTestConfig(manifest);
    }

    /** One AAR: its unpacked folder, manifest package and R.txt symbols. */
    static class Lib {
        final Path aar;
        final boolean main;
        final String name;
        final Path dir;
        /**
         * Filled by load: pkg is the manifest package, or null when none is found; symbols maps an
         * R.txt type (id, string, styleable, ...) to its names and stays empty when the AAR has no
         * R.txt.
         */
        String pkg;
        Map<String, Set<String>> symbols = new HashMap<>();

        Lib(Path aar, boolean main) {
            this.aar = aar;
            this.main = main;
            // Example: an AAR file foo-2.aar gives name foo-2 and dir target/aar/foo-2.
            this.name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            this.dir = aarDir.resolve(name);
        }

        Path res() {
            // rewriteResources edits only this copy; the unpacked res folder keeps the AAR's
            // original files.
            return dir.resolve("res-aapt");
        }

        void load() throws IOException {
            String m = Files.readString(dir.resolve("AndroidManifest.xml"));
            // Takes the first package="..." in the raw manifest text without parsing XML; a
            // package attribute in single quotes does not match and leaves pkg null.
            Matcher matcher = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(m);
            pkg = matcher.find() ? matcher.group(1) : null;
            Path rtxt = dir.resolve("R.txt");
            if (Files.exists(rtxt)) {
                for (String line : Files.readAllLines(rtxt)) {
                    // A line such as "int id title 0x0" adds title under id; an array line "int[]
                    // styleable Foo { ... }" adds Foo under styleable. Lines with fewer than three
                    // words are skipped.
                    String[] p = line.trim().split("\\s+");
                    if (p.length >= 3) {
                        symbols.computeIfAbsent(p[1], k -> new HashSet<>()).add(p[2]);
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- AARs

    static void prepareAars(List<Lib> libs) throws Exception {
        // The unpack folder is wiped first, so AARs dropped from the list leave nothing behind;
        // classes a previous run extracted are removed through their .aar-classes lists for the
        // same reason.
        deleteTree(aarDir);
        Files.createDirectories(aarDir);
        removeExtracted(target.resolve("classes"));
        removeExtracted(target.resolve("test-classes"));
        Processor jetifier = null;
        Path jetified = aaptDir.resolve("jetified");
        Files.createDirectories(jetified);
        Map<Path, List<String>> extracted = new HashMap<>();
        for (Lib lib : libs) {
            Path aar = lib.aar;
            String path = aar.toString().replace(File.separatorChar, '/');
            // AARs stored under androidx or material Maven paths are taken as already on androidx
            // and are not scanned; only the others that reference android.support go through the
            // jetifier.
            boolean androidx = path.contains("/androidx/") || path.contains("/com/google/android/material/");
            if (!androidx && usesSupportLibrary(aar)) {
                // The jetifier is built lazily, at most once per run, and only when some AAR needs
                // it.
                if (jetifier == null) {
                    jetifier = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                            false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
                }
                Path out = jetified.resolve(aar.getFileName());
                jetifier.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
                log("jetified " + lib.name);
                // From here the jetified copy in aapt/jetified is unpacked instead of the original
                // AAR.
                aar = out;
            }
            unzip(aar, lib.dir);
            // Main libraries' classes go into the main class folder, test-only ones into
            // test-classes; extracted keeps a separate file list per folder.
            Path classes = target.resolve(lib.main ? "classes" : "test-classes");
            List<String> list = extracted.computeIfAbsent(classes, k -> new ArrayList<>());
            List<Path> jars = new ArrayList<>();
            // classes.jar comes first, then the jars under libs in sorted name order; since copies
            // replace existing files, a class found in several jars ends up as the copy from the
            // last of them.
            jars.add(lib.dir.resolve("classes.jar"));
            Path libsDir = lib.dir.resolve("libs");
            if (Files.isDirectory(libsDir)) {
                try (Stream<Path> s = Files.list(libsDir)) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                // A listed jar may be absent, for example an AAR without classes.jar; it is simply
                // skipped.
                if (Files.exists(jar)) {
                    list.addAll(unzipClasses(jar, classes));
                }
            }
            Path res = lib.dir.resolve("res");
            if (Files.isDirectory(res)) {
                copyTree(res, lib.res());
            }
        }
        for (Map.Entry<Path, List<String>> e : extracted.entrySet()) {
            // Each class folder gets its list as .aar-classes so removeExtracted can delete
            // exactly these files at the next AAR rebuild while leaving the project's own compiled
            // classes in place.
            Files.write(e.getKey().resolve(".aar-classes"), e.getValue());
        }
        // Runs after every library is copied, because macros are gathered from all libraries'
        // values before any file is rewritten.
        rewriteResources(libs);
    }

    static boolean usesSupportLibrary(Path aar) throws IOException {
        // Class files hold internal names with slashes while XML names classes with dots, so each
        // kind of entry is searched for its own form.
        byte[] needle = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
        byte[] needle2 = "android.support.".getBytes(StandardCharsets.ISO_8859_1);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (n.endsWith(".jar")) {
                    // The inner stream reads the nested jar straight from the outer entry without
                    // a temporary file; it is not closed, since closing it would also close zin
                    // and end the scan of the AAR.
                    ZipInputStream jin = new ZipInputStream(zin);
                    for (ZipEntry c; (c = jin.getNextEntry()) != null; ) {
                        if (c.getName().endsWith(".class") && contains(jin.readAllBytes(), needle)) {
                            return true;
                        }
                    }
                } else if (n.endsWith(".xml") && contains(zin.readAllBytes(), needle2)) {
                    return true;
                }
            }
        }
        // Reached only after every class in every nested jar and every XML entry was read without
        // a hit; the first hit returns true at once.
        return false;
    }

    static boolean contains(byte[] hay, byte[] needle) {
        // Plain byte-by-byte search. A needle longer than hay makes the loop bound negative, so
        // nothing is tried and the result is false; hay "xandroid/support/" matches the slash
        // needle at i = 1.
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dest, such as ../x, are skipped instead of
                // written.
                if (!out.startsWith(dest)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Extracts the classes of a jar into a class folder; returns the files written. */
    static List<String> unzipClasses(Path jar, Path dest) throws IOException {
        List<String> written = new ArrayList<>();
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // By operator precedence this skips directories and META-INF entries, except files
                // under META-INF/services/ and *.kotlin_module files, which are extracted with the
                // classes.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                        && !n.endsWith(".kotlin_module")) {
                    continue;
                }
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                // Names are recorded as in the jar, slash-separated and relative, which
                // removeExtracted later resolves against the same folder.
                written.add(n);
            }
        }
        return written;
    }

    /**
     * Deletes only files named in the list; emptied package folders remain. Without a list nothing
     * is removed.
     */
    static void removeExtracted(Path classes) throws IOException {
        Path list = classes.resolve(".aar-classes");
        if (Files.exists(list)) {
            for (String n : Files.readAllLines(list)) {
                Files.deleteIfExists(classes.resolve(n));
            }
            Files.delete(list);
        }
    }

    // ---------------------------------------------------------------- resources for aapt v1

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String AAPT_NS = "http://schemas.android.com/aapt";

    /** Rewrites the copies of the AARs' resources into what aapt v1 reads (see BUILD.md, pitfall 8). */
    static void rewriteResources(List<Lib> libs) throws Exception {
        // XML files are split by folder name: values, values-v21 and the like on one side, all
        // others on the other. Macro definitions are collected from every values file first, so a
        // macro defined in one library resolves in another; a later definition of the same name
        // replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        List<Path> values = new ArrayList<>();
        List<Path> others = new ArrayList<>();
        for (Lib lib : libs) {
            if (!Files.isDirectory(lib.res())) {
                continue;
            }
            try (Stream<Path> s = Files.walk(lib.res())) {
                for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String folder = p.getParent().getFileName().toString();
                    (folder.startsWith("values") ? values : others).add(p);
                }
            }
        }
        for (Path p : values) {
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        // Matches opening attr tags whose name starts with android:, such as <attr
        // name="android:textSize" format="dimension"/>; only the format attribute is stripped from
        // them, giving <attr name="android:textSize"/>.
        Pattern styleableAttr = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>");
        Pattern format = Pattern.compile("\\s+format=\"[^\"]*\"");
        // Example: <dimen name="half">50%p</dimen> becomes <item name="half" type="dimen"
        // format="fraction">50%p</item>; a dimen with units such as 4dp does not match and is left
        // alone.
        Pattern fraction = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
        // <id name="foo"/> and <id name="foo"></id> both become <item type="id" name="foo"/>; an
        // id tag with text inside does not match.
        Pattern id = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
        for (Path p : values) {
            String s = Files.readString(p);
            // Macro definitions are removed from the text before references are expanded with the
            // map built above.
            String t = macro.matcher(s).replaceAll("");
            t = replaceMacros(t, macroRef, macros);
            Matcher a = styleableAttr.matcher(t);
            StringBuilder sb = new StringBuilder();
            while (a.find()) {
                a.appendReplacement(sb, Matcher.quoteReplacement(format.matcher(a.group()).replaceAll("")));
            }
            t = a.appendTail(sb).toString();
            t = fraction.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            t = id.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
            // Files are written back only when something changed.
            if (!t.equals(s)) {
                Files.writeString(p, t);
            }
        }
        for (Path p : others) {
            String s = Files.readString(p);
            String t = replaceMacros(s, macroRef, macros);
            if (!t.equals(s)) {
                Files.writeString(p, t);
            }
            // Inline resources are pulled out after macro expansion; extractInlineResources reads
            // the file again from disk as just written.
            if (t.contains(AAPT_NS)) {
                extractInlineResources(p);
            }
        }
    }

    static String replaceMacros(String s, Pattern ref, Map<String, String> macros) {
        // Up to ten passes, so a macro whose value is another macro reference resolves: with a as
        // @macro/b and b as @string/x, pass one gives @macro/b and pass two @string/x. A name
        // missing from the map is kept as written, so its text stays and all ten passes run.
        for (int round = 0; round < 10 && s.contains("@macro/"); round++) {
            Matcher m = ref.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /** Moves inline {@code <aapt:attr>} resources into files of their own, as aapt2 does. */
    static void extractInlineResources(Path file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        String base = file.getFileName().toString().replaceFirst("\\.xml$", "");
        // The folder's leading lowercase word is dropped to leave its qualifiers: drawable-v24
        // gives -v24, drawable gives an empty string.
        String qualifiers = file.getParent().getFileName().toString().replaceFirst("^[a-z]+", "");
        // One counter per source file, shared through the recursion, numbers the new files
        // base__0, base__1, ...; blocks under a descendant element get their numbers before blocks
        // directly under the element itself.
        int[] counter = {0};
        // resDir is the res root, two levels above the file, so new files land in sibling type
        // folders.
        extractFrom(doc.getDocumentElement(), file.getParent().getParent(), base, qualifiers, counter);
        // The source file is overwritten, now with attributes that point at the new files.
        writeXml(doc, file);
    }

    static void extractFrom(Element el, Path resDir, String base, String qualifiers, int[] counter) throws Exception {
        // aapt:attr children are collected first and removed afterwards, since removing them while
        // walking the live NodeList would shift its indexes and skip nodes; every other child
        // element is searched recursively.
        List<Element> inline = new ArrayList<>();
        NodeList children = el.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n instanceof Element) {
                Element c = (Element) n;
                if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
                    inline.add(c);
                } else {
                    extractFrom(c, resDir, base, qualifiers, counter);
                }
            }
        }
        for (Element attr : inline) {
            Element content = null;
            // The last element child is taken as the resource; text and comments around it are
            // ignored. An aapt:attr without an element child is just dropped.
            for (Node n = attr.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    content = (Element) n;
                }
            }
            el.removeChild(attr);
            if (content == null) {
                continue;
            }
            String type = inlineType(content.getTagName());
            // Example: an aapt:attr name="android:drawable" in drawable-v24/avd_x.xml becomes
            // drawable-v24/avd_x__0.xml, and the parent gets
            // android:drawable="@drawable/avd_x__0".
            String name = base + "__" + counter[0]++;
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = (Element) d.importNode(content, true);
            d.appendChild(root);
            // The copied root no longer sits under the source file's namespace declarations, so
            // both are declared on it again.
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
            // Inline blocks inside the extracted content are extracted too, named after the new
            // file with a fresh counter, for example avd_x__0__0.
            extractFrom(root, resDir, name, qualifiers, new int[]{0});
            Path out = resDir.resolve(type + qualifiers).resolve(name + ".xml");
            Files.createDirectories(out.getParent());
            writeXml(d, out);
            String attrName = attr.getAttribute("name");
            // A name with the android: prefix is set in the Android namespace so it is written as
            // that attribute; any other name is set as a plain attribute, prefix and all.
            if (attrName.startsWith("android:")) {
                el.setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + name);
            } else {
                el.setAttribute(attrName, "@" + type + "/" + name);
            }
        }
    }

    /**
     * Maps the extracted root tag to its resource type, which is also the target folder: the
     * animator tags to animator, pathInterpolator to interpolator, and everything else, a vector
     * for instance, to drawable.
     */
    static String inlineType(String tag) {
        switch (tag) {
            case "objectAnimator":
            case "animator":
            case "set":
            case "propertyValuesHolder":
                return "animator";
            case "pathInterpolator":
                return "interpolator";
            default:
                return "drawable";
        }
    }

    static void writeXml(Document doc, Path out) throws Exception {
        // An identity transform writes the DOM as it is, in UTF-8, with no indentation requested.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream os = Files.newOutputStream(out)) {
            t.transform(new DOMSource(doc), new StreamResult(os));
        }
    }

    /** Declares every id that any layout or value names, so forward references resolve (aapt v1). */
    static void writeIds(List<Lib> libs, Path appRes) throws IOException {
        Set<String> ids = new TreeSet<>();
        // Matches references and declarations alike: @id/title and @+id/title both add title. The
        // TreeSet drops duplicates and sorts the output.
        Pattern p = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        List<Path> roots = new ArrayList<>();
        roots.add(appRes);
        for (Lib lib : libs) {
            roots.add(lib.res());
        }
        for (Path root : roots) {
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(root)) {
                for (Path x : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = p.matcher(Files.readString(x));
                    while (m.find()) {
                        ids.add(m.group(1));
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) {
            sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        sb.append("</resources>\n");
        // This file sits in the extra-res folder that runAapt passes with -S; it is rewritten
        // every time the aapt stage runs.
        Path out = aaptDir.resolve("extra-res/values/aarprep_ids.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    // ---------------------------------------------------------------- framework symbols of API 30+

    /**
     * Debian's framework-res is API 29. The AARs name newer public framework resources (android:lStar, ...):
     * a second "android" package holds them with their real ids, read from android-all.
     */
    static void buildFrameworkExt(Path androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        // typeIds maps each type name to its type byte, taken from the first dump line of that
        // type; known holds type/name pairs whose flags have bit 0x40000000 set, and those are
        // skipped below.
        Map<String, Integer> typeIds = new HashMap<>();
        // Dump lines carry ids of the form 0x01TTEEEE: group 1 is the type byte TT, followed by
        // the type name, the entry name and the flags.
        Pattern spec = Pattern.compile("spec resource 0x01([0-9a-f]{2})[0-9a-f]{4} android:([a-z]+)/(\\S+): flags=(0x[0-9a-f]+)");
        // Run quietly, since only the returned output is needed.
        for (String line : run(List.of("aapt", "dump", "resources", FRAMEWORK_RES), true).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) {
                typeIds.putIfAbsent(m.group(2), Integer.parseInt(m.group(1), 16));
                if ((Long.parseLong(m.group(4).substring(2), 16) & 0x40000000L) != 0) {
                    known.add(m.group(2) + "/" + m.group(3));
                }
            }
        }
        StringBuilder pub = new StringBuilder("<resources>\n");
        StringBuilder vals = new StringBuilder("<resources>\n");
        // With a null parent, classes are looked up only in android-all and the bootstrap classes,
        // not on this tool's own class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "bool", "color", "dimen", "drawable", "id", "integer", "string")) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                for (Field fld : c.getFields()) {
                    // Skips non-static and non-int fields and any name framework-res already holds
                    // as known.
                    if (!Modifier.isStatic(fld.getModifiers()) || fld.getType() != int.class
                            || known.contains(type + "/" + fld.getName())) {
                        continue;
                    }
                    int value = fld.getInt(null);
                    Integer typeId = typeIds.get(type);
                    // A field is kept only if its type byte, the TT of 0x01TTEEEE, equals
                    // framework-res's id for that type: an attr id 0x0101xxxx passes when typeIds
                    // maps attr to 0x01. A type absent from the dump skips all its fields.
                    if (typeId == null || ((value >> 16) & 0xff) != typeId) {
                        continue;
                    }
                    String name = fld.getName();
                    // public.xml pins each name to the id android-all gives it; the values written
                    // below only give each name a definition and are placeholders.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, value));
                    switch (type) {
                        case "attr":
                            vals.append("  <attr name=\"").append(name)
                                    .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
                            break;
                        case "bool":
                            vals.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                            break;
                        case "color":
                            vals.append("  <color name=\"").append(name).append("\">#00000000</color>\n");
                            break;
                        case "dimen":
                            vals.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                            break;
                        case "drawable":
                            vals.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n");
                            break;
                        case "id":
                            vals.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                            break;
                        case "integer":
                            vals.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                            break;
                        default:
                            vals.append("  <string name=\"").append(name).append("\"></string>\n");
                    }
                }
            }
        }
        Path ext = aaptDir.resolve("framework-ext");
        // Rebuilt from scratch each time, so no names from an earlier android-all remain.
        deleteTree(ext);
        Files.createDirectories(ext.resolve("res/values"));
        Files.writeString(ext.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        Files.writeString(ext.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(ext.resolve("res/values/values.xml"), vals + "</resources>\n");
        // Packaged as a second package named android; runAapt includes this apk with -I ahead of
        // framework-res.
        run(List.of("aapt", "package", "-f", "-x", "-M", ext.resolve("AndroidManifest.xml").toString(),
                "-S", ext.resolve("res").toString(), "-F", aaptDir.resolve("framework-ext.apk").toString()), false);
    }

    // ---------------------------------------------------------------- aapt and R

    static void runAapt(List<Lib> libs, Path res, Path manifest) throws Exception {
        // Deleted first, so R files of libraries no longer listed disappear.
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-I", aaptDir.resolve("framework-ext.apk").toString(),
                "-I", FRAMEWORK_RES,
                "-S", res.toString(),
                "-S", aaptDir.resolve("extra-res").toString()));
        // Library packages that get their own R class; the LinkedHashSet keeps list order and
        // merges libraries sharing a package. Libraries without pkg or R.txt symbols, the GIVEN_R
        // packages and the app package itself are left out.
        Set<String> extra = new LinkedHashSet<>();
        for (Lib lib : libs) {
            // Each existing res-aapt folder is passed after the app's res and extra-res, in
            // library list order.
            if (Files.isDirectory(lib.res())) {
                cmd.add("-S");
                cmd.add(lib.res().toString());
            }
            if (lib.pkg != null && !lib.symbols.isEmpty() && !GIVEN_R.contains(lib.pkg) && !lib.pkg.equals(appPackage)) {
                extra.add(lib.pkg);
            }
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", extra),
                "--min-sdk-version", "21", "--target-sdk-version", "34"));
        // The exact command, joined with spaces, is also saved to aapt-command.txt.
        Files.writeString(aaptDir.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd, false);
    }

    /** Keeps in each library R only the symbols of its R.txt (aapt writes the whole table into each). */
    static void pruneLibraryR(List<Lib> libs) throws IOException {
        // Symbols are merged by package, since several AARs may share one manifest package and
        // aapt writes a single R.java for it.
        Map<String, Map<String, Set<String>>> byPackage = new HashMap<>();
        for (Lib lib : libs) {
            if (lib.pkg == null || lib.symbols.isEmpty()) {
                continue;
            }
            Map<String, Set<String>> all = byPackage.computeIfAbsent(lib.pkg, k -> new HashMap<>());
            lib.symbols.forEach((type, names) -> all.computeIfAbsent(type, k -> new HashSet<>()).addAll(names));
        }
        Pattern classStart = Pattern.compile("^\\s*public static final class (\\w+) \\{");
        // Both patterns expect aapt's R.java layout of one class header or field per line, such as
        // "public static final int title=0x7f0a0001;" or an array field opening "public static
        // final int[] Foo={".
        Pattern field = Pattern.compile("^\\s*public static final int(\\[\\])? (\\w+)\\s*=");
        for (Map.Entry<String, Map<String, Set<String>>> e : byPackage.entrySet()) {
            // The R.java path follows the package: com.example.lib gives
            // generated-sources/r/com/example/lib/R.java. The app's own R and packages without a
            // generated file are left as they are.
            Path r = target.resolve("generated-sources/r").resolve(e.getKey().replace('.', '/')).resolve("R.java");
            if (e.getKey().equals(appPackage) || !Files.exists(r)) {
                continue;
            }
            StringBuilder out = new StringBuilder();
            Set<String> names = Set.of();
            boolean inComment = false;
            boolean inArray = false;
            boolean keep = true;
            // Line-based state machine: comment blocks are dropped whole; a class header selects
            // that type's R.txt names, and a class R.txt does not list keeps its shell but no
            // fields; a field line stays only if its name is listed, and the continuation lines of
            // a multi-line array follow that choice up to the line holding }; other lines, such as
            // the package line and closing braces, stay.
            for (String line : Files.readAllLines(r)) {
                String t = line.trim();
                if (inComment) {
                    inComment = !t.endsWith("*/");
                    continue;
                }
                if (inArray) {
                    inArray = !t.contains("}");
                    if (keep) {
                        out.append(line).append('\n');
                    }
                    continue;
                }
                if (t.startsWith("/*")) {
                    inComment = !t.endsWith("*/");
                    continue;
                }
                Matcher c = classStart.matcher(line);
                Matcher f = field.matcher(line);
                if (c.find()) {
                    names = e.getValue().getOrDefault(c.group(1), Set.of());
                    keep = true;
                } else if (f.find()) {
                    keep = names.contains(f.group(2));
                    // An array whose } sits on the same line needs no continuation handling.
                    inArray = f.group(1) != null && !t.contains("}");
                } else {
                    keep = true;
                }
                if (keep) {
                    out.append(line).append('\n');
                }
            }
            Files.writeString(r, out.toString());
        }
    }

    /**
     * Rewritten only when its text changes, so runs that change nothing leave the file's time
     * alone. Robolectric looks up com/android/tools/test_config.properties on the test class path,
     * which is why it goes under test-classes.
     */
    static void writeTestConfig(Path manifest) throws IOException {
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        String text = "# written by tools/AarPrep.java; read by Robolectric\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n"
                + "android_merged_manifest=" + manifest + "\n";
        if (!text.equals(readOr(out))) {
            Files.writeString(out, text);
        }
    }

    // ---------------------------------------------------------------- small helpers

    static String run(List<String> cmd, boolean quiet) throws Exception {
        // stderr is merged into stdout and read to the end before waitFor, so a full output pipe
        // cannot stall the child process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            // The message names only the tool and its first argument, such as "aapt package failed
            // with exit code 1"; the full output is printed just before it.
            throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed with exit code " + rc);
        }
        if (!quiet) {
            for (String line : out.split("\n")) {
                // "rror" catches both Error and error. Lines containing "is beyond type
                // entryCount" are not echoed.
                if (line.contains("rror") && !line.contains("is beyond type entryCount")) {
                    System.err.println(line);
                }
            }
        }
        return out;
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        // The file holds paths joined by the platform path separator (':' on Linux); blank pieces
        // are dropped and each piece is trimmed.
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!s.isBlank()) {
                out.add(Paths.get(s.trim()));
            }
        }
        return out;
    }

    static String readOr(Path p) throws IOException {
        // A missing file reads as an empty string, which no stamp equals.
        return Files.exists(p) ? Files.readString(p) : "";
    }

    static String fileStamp(Path p) throws IOException {
        // Example: a 2048-byte file /p/x.jar gives "/p/x.jar:2048:" followed by its time in ms; a
        // missing path gives an empty string, so creating it later changes the stamp.
        return Files.exists(p) ? p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() : "";
    }

    static String treeStamp(Path root) throws IOException {
        if (!Files.isDirectory(root)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (Stream<Path> s = Files.walk(root)) {
            // Sorted so the stamp does not depend on walk order; folders, the root included, are
            // stamped too, so adding or removing an entry in a folder changes its time and thus
            // the stamp.
            for (Path p : s.sorted().collect(Collectors.toList())) {
                sb.append(fileStamp(p)).append('\n');
            }
        }
        return sb.toString();
    }

    static String hash(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        // Lower-case hex, two digits per byte, so a SHA-256 stamp is always 64 characters.
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                // The walk lists a folder before its contents, so each target folder exists before
                // files are copied into it; existing files are overwritten and extra files already
                // in the target are kept.
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(out);
                } else {
                    Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) {
            return;
        }
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each folder is empty when it is
            // deleted. A missing path is a no-op.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(x);
            }
        }
    }

    static void log(String s) {
        System.out.println("[AarPrep] " + s);
    }
}
