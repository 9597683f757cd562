#!/usr/bin/env python3
"""The Android steps of the Maven build (called by maven-antrun-plugin, see pom.xml).

  android.py main <target>   unpack the runtime AARs' classes into <target>/classes, then run
                             Debian's aapt on src/main/res and the AARs' res: R classes into
                             <target>/generated-sources/r, resource APK and manifest into
                             <target>/aapt (Robolectric reads them, see test_config.properties)
  android.py test <target>   unpack the test-only AARs' classes into <target>/test-classes

Maven puts no AAR on a class path, and Debian's aapt (Android 10) rejects some newer library
resources: the AARs' res folders are rewritten into a form it reads.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The program reads its R in these packages too (app.res.R, res.R, ...): aapt writes it into each,
# with classes that may be extended, so that the names it reads R's parts by (app.res.ViewIds
# extends R.id, ...) stand for them.
R_PACKAGES = ["app", "app.res", "res", "resource", "resources"]


def unpack_classes(aar, dest):
    """Writes the classes of an AAR (classes.jar and libs/*.jar) under dest."""
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            with z.open(name) as f, zipfile.ZipFile(f) as jar:
                for entry in jar.namelist():
                    if entry.endswith("/") or entry == "module-info.class" or entry.upper() == "META-INF/MANIFEST.MF":
                        continue
                    target = os.path.join(dest, entry)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with jar.open(entry) as src, open(target, "wb") as out:
                        shutil.copyfileobj(src, out)


def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


def known_framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", out))


def rewrite_values(text, macros, framework_attrs):
    """Rewrites one values XML file into what Debian's aapt reads."""
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = re.sub(r"<dimen(\s+name=\"[^\"]*\")>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction"\1>\2</item>', text)
    text = re.sub(r"<dimen(\s+name=\"[^\"]*\")>\s*(-?[0-9.]+)\s*</dimen>",
                  r'<item type="dimen" format="float"\1>\2</item>', text)

    def styleable(m):
        seen, body = set(), []
        for attr in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", m.group(2), flags=re.S):
            tag = attr.group(0)
            name = re.search(r'name="([^"]*)"', tag).group(1)
            if name.startswith("android:"):
                short = name[len("android:"):]
                if short not in framework_attrs:
                    tag = '<attr name="android_%s" format="float"/>' % short
                    name = "android_" + short
                elif "format=" in tag:
                    tag = '<attr name="%s"/>' % name
            if name in seen:
                continue
            seen.add(name)
            body.append(tag)
        return m.group(1) + "\n".join(body) + "</declare-styleable>"

    text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)
    return inline_macros(text, macros)


def inline_macros(text, macros):
    for _ in range(5):
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def prepare_res(src, dest, framework_attrs):
    """Copies an AAR's res folder to dest, rewritten for Debian's aapt."""
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            for m in re.finditer(r'<macro\s+name="([^"]*)"\s*>(.*?)</macro>', f.read(), flags=re.S):
                macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path, out = os.path.join(src, folder, name), os.path.join(dest, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = rewrite_values(text, macros, framework_attrs)
            else:
                text = inline_macros(text, macros)
                text = re.sub(r'(android:id|app:\w+|android:\w+)="@id/', r'\1="@+id/', text)
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def manifest_package(aar):
    with zipfile.ZipFile(aar) as z:
        text = z.read("AndroidManifest.xml").decode("utf-8")
    return re.search(r'package="([^"]+)"', text).group(1)


def stamp(paths):
    h = hashlib.sha1()
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for name in sorted(files):
                full = os.path.join(root, name)
                st = os.stat(full)
                h.update(("%s %d %d\n" % (full, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def main_step(target):
    aars = sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar")))
    classes = os.path.join(target, "classes")
    aapt_dir = os.path.join(target, "aapt")
    r_dir = os.path.join(target, "generated-sources", "r")
    done = os.path.join(aapt_dir, "stamp")
    key = stamp(aars + ["src/main/res", "src/main/assets", "src/main/AndroidManifest.xml", __file__])
    if os.path.exists(done) and open(done).read() == key and os.path.isdir(os.path.join(classes, "androidx")):
        return
    for aar in aars:
        unpack_classes(aar, classes)

    framework_attrs = known_framework_attrs()
    res_args, packages = [], []
    shutil.rmtree(os.path.join(target, "aar-res"), ignore_errors=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if not names and "R.txt" not in z.namelist():
                continue
            stem = os.path.splitext(os.path.basename(aar))[0]
            raw = os.path.join(target, "aar-raw", stem)
            shutil.rmtree(raw, ignore_errors=True)
            for n in names:
                z.extract(n, raw)
        package = manifest_package(aar)
        if package not in packages and package != "jp.co.cymefen":
            packages.append(package)
        if names:
            dest = os.path.join(target, "aar-res", stem)
            prepare_res(os.path.join(raw, "res"), dest, framework_attrs)
            res_args += ["-S", dest]

    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir, exist_ok=True)
    os.makedirs(aapt_dir, exist_ok=True)
    shutil.copyfile("src/main/AndroidManifest.xml", os.path.join(aapt_dir, "AndroidManifest.xml"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res", "-A", "src/main/assets"] + res_args
    cmd += ["--extra-packages", ":".join(packages + R_PACKAGES)]
    cmd += ["-J", r_dir, "-F", os.path.join(aapt_dir, "resources.ap_")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    for package in R_PACKAGES:
        path = os.path.join(r_dir, *package.split("."), "R.java")
        with open(path, encoding="utf-8") as f:
            text = f.read().replace("public static final class ", "public static class ")
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    with open(done, "w") as f:
        f.write(key)


def test_step(target):
    main = {os.path.basename(p) for p in glob.glob(os.path.join(target, "aars", "main", "*.aar"))}
    for aar in sorted(glob.glob(os.path.join(target, "aars", "test", "*.aar"))):
        if os.path.basename(aar) not in main:
            unpack_classes(aar, os.path.join(target, "test-classes"))


if __name__ == "__main__":
    {"main": main_step, "test": test_step}[sys.argv[1]](sys.argv[2])
