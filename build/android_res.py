#!/usr/bin/env python3
"""Build step that Gradle's Android plugin would do: unpack the AARs Maven copied, put their classes on the
class paths, make their resources readable by Debian's aapt1, run aapt over the app's and the libraries' res
to make R classes and the resource package, and write the file Robolectric reads to find them.
Usage: android_res.py <basedir>"""
import glob, os, re, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, "target")
unpacked = os.path.join(target, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_R_PACKAGES = ["com.renrirex.feature.appstore", "com.renrirex.feature.common", "com.renrirex.feature.im",
                  "com.renrirex.feature.otp", "com.renrirex.feature.sandbox", "com.renrirex.xm.base",
                  "com.renrirex.xm.user", "com.renrirex.xm.utils", "com.renrirex.xm.http"]


def unpack(aar_dir, classes_dir):
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, aar_dir, "*.aar"))):
        out = os.path.join(unpacked, os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            os.makedirs(out)
            subprocess.run(["unzip", "-q", "-o", aar, "-d", out], check=True)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.isfile(jar):
                    subprocess.run(["unzip", "-q", "-o", jar, "-d", classes_dir], check=True)
            fix_res(os.path.join(out, "res"))
        libs.append(out)
    return libs


def fix_res(res):
    if not os.path.isdir(res):
        return
    for d in glob.glob(os.path.join(res, "*")):
        if re.search(r"-v3\d(-|$)", os.path.basename(d)):
            subprocess.run(["rm", "-rf", d], check=True)
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        new = text.replace("<id name=", '<item type="id" name=')
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if re.match(r"(layout|xml|menu)", os.path.basename(os.path.dirname(f))):
            new = new.replace('="@id/', '="@+id/')
        for _ in range(3):
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r"\s*<macro name=[^>]*>[^<]*</macro>", "", new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def manifest_package(lib):
    m = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.isfile(m):
        return None
    found = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
    return found.group(1) if found else None


def packages_using_their_r(libs):
    packages = set()
    for lib in libs:
        pkg, jar = manifest_package(lib), os.path.join(lib, "classes.jar")
        if not pkg or not os.path.isfile(jar):
            continue
        needle = (pkg.replace(".", "/") + "/R$").encode()
        with zipfile.ZipFile(jar) as z:
            if any(needle in z.read(n) for n in z.namelist() if n.endswith(".class")):
                packages.add(pkg)
    return packages


def main():
    classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    libs = unpack("aars", classes)
    unpack("test-aars", test_classes)
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    own = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    extra = sorted((set(APP_R_PACKAGES) | packages_using_their_r(libs)) - {own})
    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--min-sdk-version", "21",
           "--target-sdk-version", "29", "-M", manifest, "-I", FRAMEWORK, "-S", os.path.join(base, "src/main/res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    ap = os.path.join(target, "resources.ap_")
    cmd += ["-J", gen, "-F", ap, "--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=%s\n" % (manifest, assets, ap, own))


main()
