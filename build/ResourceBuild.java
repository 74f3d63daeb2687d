/*
 * Turns the AAR dependencies and the app's resources into a packaged resource file and R classes
 * that agree with the committed R.java, using the aapt v1 tool. main is the only entry and runs
 * strictly in order. AAR contents are extracted and their res trees rewritten, and public.xml is
 * written, all before aapt runs so that ids are pinned. After aapt, the same type 1 and type 3
 * exchange is applied to resources.ap_ and to the generated library R.java files, so code and
 * tables match. The binary rewrite edits ints and bytes in place in little-endian buffers and
 * never changes a length, so each zip entry can be copied back under its old name and method.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 资源编译步骤（Maven generate-sources 阶段以 java 单文件程序运行）：
 * 1. 解开 target/aars 下的 AAR，classes.jar 与 libs/*.jar 解到 target/classes；
 * 2. 过滤库资源，使 aapt v1 能读；
 * 3. 按提交的 R.java 生成 public.xml，固定应用资源的 id；
 * 4. 运行 aapt，生成 target/resources.ap_ 与各库的 R.java（应用自己的 R.java 以提交的为准）；
 * 5. aapt v1 要求 attr 类型为 0x01，而 R.java 的 attr 在 0x03：编译后交换两种类型号。
 * 参数：项目目录 构建目录 aapt 可执行文件 framework-res.apk
 */
public class ResourceBuild {
    /**
     * Used here only to find and delete the app's own aapt-generated R.java after packaging.
     */
    static final String APP_PACKAGE = "com.example.projectcollection2";

    public static void main(String[] args) throws Exception {
        // Positional arguments in order: project dir, build dir, aapt executable,
        // framework-res.apk; fewer than four ends with ArrayIndexOutOfBoundsException.
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String aapt = args[2];
        String framework = args[3];

        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> libRes = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        Path aarDir = target.resolve("aar");
        // Cleared on every run so trees extracted from AARs that are no longer present do not stay
        // behind.
        deleteTree(aarDir);
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(target.resolve("aars"))) {
            try (Stream<Path> s = Files.list(target.resolve("aars"))) {
                // Sorted by path so extraction order, and so which copy of a duplicated class ends
                // up in target/classes, is the same on every run.
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        for (Path aar : aars) {
            // Example: foo-1.2.aar is extracted to target/aar/foo-1.2.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(name);
            unzip(Files.newInputStream(aar), out);
            for (Path jar : listJars(out)) {
                unzipClasses(jar, classes);
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            Path res = out.resolve("res");
            // An AAR with no regular file anywhere under res adds neither a -S directory nor an
            // extra package, so aapt writes no R.java for it.
            if (Files.isDirectory(res) && hasFiles(res)) {
                // The extracted copy under target/aar is rewritten, not the AAR archive.
                filterLibraryRes(res);
                libRes.add(res);
                // The first package attribute in the library manifest gives the package that aapt
                // writes this library's R.java into; the set drops duplicates and keeps first-seen
                // order.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }

        // 应用资源复制一份，加上按 R.java 生成的 public.xml
        Path appRes = target.resolve("app-res");
        deleteTree(appRes);
        copyTree(base.resolve("src/main/res"), appRes);
        Map<String, Map<String, Integer>> rIds = readRJava(base.resolve("src/main/java/com/example/projectcollection2/R.java"));
        // publicXml scans the copied tree before this file is written, and writing into the copy
        // leaves src/main/res unchanged.
        Files.writeString(appRes.resolve("values/public.xml"), publicXml(appRes, rIds), StandardCharsets.UTF_8);

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m makes aapt put each R.java under its package's directory inside -J, which is the path
        // deleted below; the app res directory is the first -S entry.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-S", appRes.toString()));
        for (Path r : libRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("-J", gen.toString(), "--extra-packages", String.join(":", packages),
                "-F", apk.toString()));
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build and
        // reports the full command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
        // Removing it leaves the committed R.java, whose ids public.xml pinned, as the app's only
        // R class.
        Files.deleteIfExists(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));

        // This must run after aapt: the archive exists only now, and attrs pinned at type 1 in
        // public.xml are moved back to type 3 here.
        swapAttrType(apk);
        try (Stream<Path> s = Files.walk(gen)) {
            // The app's R.java is already gone, so only library R files are rewritten; since gen
            // is cleared each run, each file is swapped exactly once.
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith("R.java"))::iterator) {
                fixLibraryR(f);
            }
        }
    }

    // ==================== AAR ====================

    static List<Path> listJars(Path aar) throws IOException {
        // classes.jar comes first, then the jars in libs in listing order; a later jar overwrites
        // any same-named class already extracted.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) {
            jars.add(aar.resolve("classes.jar"));
        }
        if (Files.isDirectory(aar.resolve("libs"))) {
            try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
                s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(InputStream in, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // An entry whose normalized path leaves the output directory, such as ../x, is
                // skipped.
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(f);
                } else {
                    Files.createDirectories(f.getParent());
                    // Reads only the current entry's bytes, because the zip stream reports end of
                    // data at the end of each entry.
                    Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // META-INF entries are dropped, so manifest and signature files from different
                // jars never overwrite one another in target/classes.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                Path f = classes.resolve(e.getName()).normalize();
                if (!f.startsWith(classes)) {
                    continue;
                }
                Files.createDirectories(f.getParent());
                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 读不了的写法：&lt;id name/&gt;、styleable 里 android: 属性的 format、android:lStar。 */
    static void filterLibraryRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                // Examples: <id name="a"/> becomes <item type="id" name="a"/>; <attr
                // name="android:alpha" format="float"/> loses its format whichever attribute comes
                // first; an empty <attr name="android:lStar"/> is deleted.
                String fixed = text
                        .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                        .replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
                // A file is written back only if some pattern matched, so untouched files keep
                // their bytes.
                if (!fixed.equals(text)) {
                    Files.writeString(f, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }

    // ==================== public.xml ====================

    static Map<String, Map<String, Integer>> readRJava(Path rJava) throws IOException {
        Map<String, Map<String, Integer>> ids = new HashMap<>();
        Map<String, Integer> current = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Matches only int fields in the exact form "public static int name = value;", so int[]
        // styleable arrays and final fields are not recorded.
        Pattern field = Pattern.compile("public static int (\\w+) = (-?\\d+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line);
            if (c.find()) {
                // Fields are grouped under the simple name of the inner class, such as attr or id;
                // lines before the first class are ignored because current is still null.
                current = ids.computeIfAbsent(c.group(1), k -> new HashMap<>());
                continue;
            }
            Matcher f = field.matcher(line);
            if (f.find() && current != null) {
                current.put(f.group(1), Integer.parseInt(f.group(2)));
            }
        }
        return ids;
    }

    /** 应用定义的每个资源，若 R.java 里有同名项，就固定为 R.java 的 id；attr 先放在 0x01 类型。 */
    static String publicXml(Path res, Map<String, Map<String, Integer>> rIds) throws IOException {
        Map<String, Set<String>> defined = new HashMap<>();
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                // Qualifiers after the first dash are dropped, so drawable-v21 and drawable both
                // give the type drawable.
                String type = dir.getFileName().toString().split("-")[0];
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        if (type.equals("values")) {
                            // Every file in a values directory is scanned, whatever its name.
                            scanValues(Files.readString(f, StandardCharsets.UTF_8), defined);
                        } else {
                            // Everything from the first dot is removed: bg.9.png gives bg.
                            String name = f.getFileName().toString().replaceAll("\\..*$", "");
                            defined.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(name);
                        }
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // R.java 中的每个 id 都声明并固定
        for (Map.Entry<String, Integer> e : rIds.getOrDefault("id", Map.of()).entrySet()) {
            // Every R.java id is declared as well as pinned, so ids that appear only in R.java
            // still exist when aapt compiles.
            sb.append("    <item type=\"id\" name=\"").append(e.getKey()).append("\"/>\n");
            sb.append(pub("id", e.getKey(), e.getValue()));
        }
        for (Map.Entry<String, Set<String>> e : defined.entrySet()) {
            String type = e.getKey();
            Map<String, Integer> ids = rIds.getOrDefault(type, Map.of());
            for (String name : e.getValue()) {
                // Resource names may contain dots where R.java fields have underscores, so
                // Theme.App is looked up as Theme_App.
                Integer id = ids.get(name.replace('.', '_'));
                // ids were all written above; a name missing from R.java gets no public entry, and
                // aapt then picks its id.
                if (id == null || type.equals("id")) {
                    continue;
                }
                if (type.equals("attr")) {
                    // Example: R.java attr 0x7f030012 is pinned as 0x7f010012, and swapAttrType
                    // later turns it back into 0x7f030012.
                    id = (id & 0xff00ffff) | 0x00010000;
                }
                sb.append(pub(type, name, id));
            }
        }
        return sb.append("</resources>\n").toString();
    }

    static String pub(String type, String name, int id) {
        // Integer.toHexString writes lowercase hex with no padding, for example 0x7f080001.
        return "    <public type=\"" + type + "\" name=\"" + name + "\" id=\"0x" + Integer.toHexString(id) + "\"/>\n";
    }

    static void scanValues(String xml, Map<String, Set<String>> defined) {
        // A tag counts only if whitespace follows its name, so a bare <item> never matches;
        // declare-styleable is not in the list, so styleables are never pinned.
        Matcher m = Pattern.compile("<(color|string|style|dimen|integer|bool|attr|item|string-array|integer-array|array)\\s([^>]*)>").matcher(xml);
        while (m.find()) {
            String tag = m.group(1);
            Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group(2));
            // android: names are framework resources, so they are never pinned.
            if (!n.find() || n.group(1).startsWith("android:")) {
                continue;
            }
            String type = tag;
            if (tag.equals("item")) {
                Matcher t = Pattern.compile("type=\"([^\"]+)\"").matcher(m.group(2));
                if (!t.find()) {
                    // An item without a type attribute, such as a style's item, defines no
                    // resource of its own.
                    continue;
                }
                type = t.group(1);
            } else if (tag.endsWith("array")) {
                // string-array and integer-array are both pinned under the one type array.
                type = "array";
            }
            defined.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(n.group(1));
        }
    }

    // ==================== attr 类型号交换 0x01 <-> 0x03 ====================

    static int swap(int id) {
        // Only ids whose package byte is 0x7f change: 0x7f010005 becomes 0x7f030005 and back,
        // while 0x01010000 and 0x7f020005 are returned unchanged.
        if ((id >>> 24) == 0x7f) {
            int type = (id >> 16) & 0xff;
            if (type == 1) {
                return (id & 0xff00ffff) | 0x00030000;
            }
            if (type == 3) {
                return (id & 0xff00ffff) | 0x00010000;
            }
        }
        return id;
    }

    static void swapAttrType(Path apk) throws IOException {
        // The new archive is written beside the old one and moved over it only after every entry
        // has been copied.
        Path tmp = apk.resolveSibling("resources.ap_.tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                byte[] data;
                try (InputStream in = zip.getInputStream(e)) {
                    data = in.readAllBytes();
                }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    patchTable(b);
                } else if (data.length > 8 && b.getShort(0) == 0x0003) {
                    patchXml(b);
                }
                ZipEntry ne = new ZipEntry(e.getName());
                ne.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry, or
                // putNextEntry throws; for DEFLATED entries it computes them while writing.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ne.setSize(data.length);
                    ne.setCompressedSize(data.length);
                    ne.setCrc(crc.getValue());
                }
                out.putNextEntry(ne);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void patchValue(ByteBuffer b, int pos) {
        // The type byte sits at pos+3 and the data int at pos+4; values of any other type are left
        // alone.
        int dataType = b.get(pos + 3) & 0xff;
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) {
            b.putInt(pos + 4, swap(b.getInt(pos + 4)));
        }
    }

    static void patchTable(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        // Walks top-level chunks from the end of the table header up to the total size at offset
        // 4, moving on by each chunk's own size at pos+4.
        for (int pos = headerSize; pos < end; pos += b.getInt(pos + 4)) {
            if (b.getShort(pos) == 0x0200) {
                patchPackage(b, pos);
            }
        }
    }

    static void patchPackage(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff;
        int end = start + b.getInt(start + 4);
        // Packages whose id is not 0x7f are left unchanged.
        if (b.getInt(start + 8) != 0x7f) {
            return;
        }
        // 类型名字符串池：交换第 0 与第 2 项（类型号 1 与 3）
        int typeStrings = start + b.getInt(start + 12 + 256);
        // The pool's header size at +2 locates its array of 4-byte offsets, so slot 2 is at +8.
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 8));
        b.putInt(offsets + 8, first);
        for (int pos = start + headerSize; pos < end; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff;
            if (type == 0x0202 || type == 0x0201) {
                // The id byte at pos+8 is exchanged in both 0x0202 and 0x0201 chunks, so they stay
                // paired with the exchanged type names.
                int id = b.get(pos + 8) & 0xff;
                if (id == 1 || id == 3) {
                    b.put(pos + 8, (byte) (id == 1 ? 3 : 1));
                }
            }
            if (type == 0x0201) {
                patchType(b, pos);
            }
        }
    }

    static void patchType(ByteBuffer b, int start) {
        int entryCount = b.getInt(start + 12);
        int entriesStart = start + b.getInt(start + 16);
        int offsets = start + (b.getShort(start + 2) & 0xffff);
        // Flag bit 0x01 at start+9 selects 4-byte index and offset pairs, bit 0x02 selects 16-bit
        // offsets; both 16-bit forms store the offset divided by 4.
        boolean sparse = (b.get(start + 9) & 0x01) != 0;
        boolean offset16 = (b.get(start + 9) & 0x02) != 0;
        for (int i = 0; i < entryCount; i++) {
            int off;
            if (sparse) {
                off = (b.getShort(offsets + i * 4 + 2) & 0xffff) * 4;
            } else if (offset16) {
                int o = b.getShort(offsets + i * 2) & 0xffff;
                // 0xffff here, like -1 in the 32-bit form, marks an entry that is absent.
                if (o == 0xffff) {
                    continue;
                }
                off = o * 4;
            } else {
                off = b.getInt(offsets + i * 4);
                if (off == -1) {
                    continue;
                }
            }
            int entry = entriesStart + off;
            int size = b.getShort(entry) & 0xffff;
            int flags = b.getShort(entry + 2) & 0xffff;
            // Flag 0x0001 marks an entry with a map: the int at entry+8 is swapped, entry+12 gives
            // the number of 12-byte items that start after the entry header, and each item holds
            // an id followed 4 bytes later by a value.
            if ((flags & 0x0001) != 0) {
                b.putInt(entry + 8, swap(b.getInt(entry + 8)));
                int count = b.getInt(entry + 12);
                int map = entry + size;
                for (int k = 0; k < count; k++, map += 12) {
                    b.putInt(map, swap(b.getInt(map)));
                    patchValue(b, map + 4);
                }
            } else {
                // Otherwise the entry's single value comes right after its header.
                patchValue(b, entry + size);
            }
        }
    }

    static void patchXml(ByteBuffer b) {
        int end = b.getInt(4);
        // Chunks are walked from the end of the XML header up to the total size at offset 4.
        for (int pos = b.getShort(2) & 0xffff; pos < end; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff;
            int header = b.getShort(pos + 2) & 0xffff;
            if (type == 0x0180) {
                // Every 4-byte id in the body of a 0x0180 chunk is swapped.
                for (int i = pos + header; i < pos + b.getInt(pos + 4); i += 4) {
                    b.putInt(i, swap(b.getInt(i)));
                }
            } else if (type == 0x0102) {
                int ext = pos + header;
                // The shorts at +8, +10 and +12 of the element body give where the attributes
                // start, the size of each and how many there are; each attribute's value begins 12
                // bytes into it.
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    patchValue(b, ext + attrStart + i * attrSize + 12);
                }
            } else if (type == 0x0104) {
                // In a 0x0104 chunk the value begins 4 bytes after the header.
                patchValue(b, pos + header + 4);
            }
        }
    }

    /** 库 R.java：0x7f01 与 0x7f03 互换；补上 core 代码读取的 ColorStateListItem_android_lStar。 */
    static void fixLibraryR(Path f) throws IOException {
        String text = Files.readString(f, StandardCharsets.UTF_8);
        // Example: 0x7f010abc becomes 0x7f030abc and 0x7f030abc becomes 0x7f010abc, matching the
        // table swap; ids of other types such as 0x7f02 are untouched.
        Matcher m = Pattern.compile("0x7f0([13])([0-9a-fA-F]{4})").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
        }
        m.appendTail(sb);
        text = sb.toString();
        Matcher l = Pattern.compile("public static (final )?int ColorStateListItem_lStar\\s*=\\s*(\\d+);").matcher(text);
        // Added only if the lStar index exists and the android name is absent, reusing its index
        // and any final modifier: ColorStateListItem_lStar = 3 adds
        // ColorStateListItem_android_lStar = 3 on the next line.
        if (l.find() && !text.contains("ColorStateListItem_android_lStar")) {
            text = text.substring(0, l.end()) + "\n    public static " + (l.group(1) == null ? "" : l.group(1))
                    + "int ColorStateListItem_android_lStar = " + l.group(2) + ";" + text.substring(l.end());
        }
        Files.writeString(f, text, StandardCharsets.UTF_8);
    }

    // ==================== 文件工具 ====================

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // True if a regular file exists at any depth; a tree of empty directories counts as
            // having none.
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                // walk lists each directory before its contents, so the directory exists before
                // its files are copied into it.
                if (Files.isDirectory(p)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing directory is not an error.
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            List<Path> all = new ArrayList<>();
            s.forEach(all::add);
            // walk lists parents before their children, so deleting in reverse order empties each
            // directory before it is removed.
            for (int i = all.size() - 1; i >= 0; i--) {
                Files.delete(all.get(i));
            }
        }
    }
}
