#!/usr/bin/env python3
"""Build steps Maven cannot do for Android code (called by exec-maven-plugin, phase generate-sources).

1. Unpacks each AAR of target/aar-files into target/aars/<name>, its classes.jar and libs/*.jar into
   target/classes, and applies the fix-ups Debian's aapt needs to its res/. Libraries built on the old
   support library (material-dialogs 0.9.x, materialprogressbar, Picasso's ExifInterface) get their android.support names pointed at
   the AndroidX classes in the build, in class files and layouts, as the Android build's jetifier does.
2. Runs aapt over src/main/res and every AAR's res/: target/resources.ap_ (read by Robolectric) and one
   R class, with the same ids, for every package the code takes R from; compiles them into target/classes.
3. Copies src/main/java, less the patterns of the pom's stage.excludes, and stubs/android (the stand-ins
   for outside libraries that no registry serves) into target/staged-src, which both compilers read.
Usage: android_build.py <basedir> <stage.excludes>
"""
import fnmatch, glob, os, re, shutil, struct, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
excludes = [e.strip().strip(",") for e in sys.argv[2].split()] if len(sys.argv) > 2 else []
excludes = [e for e in excludes if e]
T = os.path.join(base, "target")
SRC = os.path.join(base, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FIXUPS = [
    (re.compile(r'<attr format="[^"]*" name="android:'), '<attr name="android:'),
    (re.compile(r'<id name="([^"]*)"/>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'"@id/'), '"@+id/'),
]

# Old support-library names and the AndroidX names of the same classes (most specific first).
SUPPORT = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/media/", "androidx/exifinterface/media/"),
    ("android/support/v4/content/res/", "androidx/core/content/res/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"),
    ("android/support/v4/graphics/", "androidx/core/graphics/"),
    ("android/support/v4/util/", "androidx/collection/"),
    ("android/support/v4/view/animation/", "androidx/core/view/animation/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"),
    ("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"),
    ("android/support/v7/widget/", "androidx/appcompat/widget/"),
]
CP_SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def jetify_class(data):
    """Rewrites the support-library names in a class file's constant pool."""
    if b"android/support/" not in data:
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, i, k = bytearray(data[:10]), 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + length]
            for old, new in SUPPORT:
                s = s.replace(old.encode(), new.encode())
            out += bytes([1]) + struct.pack(">H", len(s)) + s
            i += 3 + length
        else:
            out += data[i:i + CP_SIZES[tag]]
            i += CP_SIZES[tag]
            k += 1 if tag in (5, 6) else 0
        k += 1
    return bytes(out + data[i:])


def unpack_aars():
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, "aar-files", "*.aar"))):
        dest = os.path.join(T, "aars", os.path.basename(aar)[:-4])
        marker = os.path.join(dest, ".unpacked")
        if os.path.exists(marker) and os.path.exists(os.path.join(classes, ".aars-unpacked")):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n == "META-INF/MANIFEST.MF" or n.endswith("/"):
                            continue
                        target = os.path.join(classes, n)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        data = z.read(n)
                        with open(target, "wb") as f:
                            f.write(jetify_class(data) if n.endswith(".class") else data)
        for xml in glob.glob(os.path.join(dest, "res", "**", "*.xml"), recursive=True):
            with open(xml, encoding="utf-8", errors="surrogateescape") as f:
                text = f.read()
            fixed = text
            for pattern, repl in FIXUPS:
                fixed = pattern.sub(repl, fixed)
            for old_name, new_name in SUPPORT:
                fixed = fixed.replace(old_name.replace("/", "."), new_name.replace("/", "."))
            if fixed != text:
                with open(xml, "w", encoding="utf-8", errors="surrogateescape") as f:
                    f.write(fixed)
        open(marker, "w").close()
    open(os.path.join(classes, ".aars-unpacked"), "w").close()


def r_packages(aar_dirs):
    """Every package the code takes R from: imported or qualified R, and the package of a file using a bare R."""
    pkgs = set()
    for d in aar_dirs:
        m = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(m):
            found = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
            if found:
                pkgs.add(found.group(1))
    for path in glob.glob(os.path.join(SRC, "**", "*.*"), recursive=True):
        if not path.endswith((".java", ".kt")):
            continue
        text = open(path, encoding="utf-8").read()
        imported = re.findall(r'^import\s+([a-z][\w.]*)\.R\b;?\s*$', text, re.M)
        pkgs.update(imported)
        pkgs.update(re.findall(r'(?<![\w.])((?:[a-z]\w*\.)+[a-z]\w*)\.R\.(?:id|layout|string|color|drawable|dimen|menu|mipmap|plurals|attr|anim|style|styleable|array|raw|xml|font|bool|integer)\b', text))
        if not imported and re.search(r'(?<![\w.])R\.(?:id|layout|string|color|drawable|dimen|menu|mipmap|plurals|attr|anim|style|styleable|array|raw|xml|font|bool|integer)\b', text):
            pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
            if pkg:
                pkgs.add(pkg.group(1))
    pkgs.discard("android")
    return sorted(pkgs)


def newer_than(target, paths):
    if not os.path.exists(target):
        return True
    t = os.path.getmtime(target)
    for p in paths:
        for root, _, files in os.walk(p):
            if os.path.getmtime(root) > t or any(os.path.getmtime(os.path.join(root, f)) > t for f in files):
                return True
    return False


def run_aapt():
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    res = os.path.join(base, "src", "main", "res")
    assets = os.path.join(base, "src", "main", "assets")
    ap = os.path.join(T, "resources.ap_")
    aar_dirs = sorted(glob.glob(os.path.join(T, "aars", "*")))
    aar_res = [os.path.join(d, "res") for d in aar_dirs if os.path.isdir(os.path.join(d, "res"))]
    if not newer_than(ap, [res, assets, manifest, SRC, os.path.join(T, "aar-files")]) and \
            os.path.exists(os.path.join(T, "classes", ".r-compiled")):
        return
    package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    extra = [p for p in r_packages(aar_dirs) if p != package]
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest]
    for r in [res] + aar_res:
        if os.path.isdir(r):
            cmd += ["-S", r]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(extra), "-F", ap]
    subprocess.run(cmd, check=True)
    sources = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", os.path.join(T, "classes")] + sources, check=True)
    open(os.path.join(T, "classes", ".r-compiled"), "w").close()


def excluded(rel):
    return any(fnmatch.fnmatchcase(rel, e) or (e.endswith("/**") and rel.startswith(e[:-2])) for e in excludes)


def stage():
    staged = os.path.join(T, "staged-src")
    shutil.rmtree(staged, ignore_errors=True)
    kept = 0
    for path in glob.glob(os.path.join(SRC, "**", "*"), recursive=True):
        rel = os.path.relpath(path, SRC).replace(os.sep, "/")
        if os.path.isfile(path) and not excluded(rel):
            dest = os.path.join(staged, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)
            kept += 1
    stubs = os.path.join(base, "stubs", "android")
    if os.path.isdir(stubs):
        shutil.copytree(stubs, staged, dirs_exist_ok=True)
    os.makedirs(staged, exist_ok=True)
    print(f"[android-build] {kept} source files staged, {len(excludes)} exclude patterns")


unpack_aars()
run_aapt()
stage()
