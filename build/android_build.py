#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin at initialize).

Unpacks the AARs in target/aars onto the class path (target/classes), compiles their resources and
src/main/res with Debian's aapt2, links them into target/app.apk against framework-res.apk with the
ids of the committed R.java, and writes the libraries' R classes from the linked R.txt.
Argument: the android-all jar (for the public ids of newer android resources).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ANDROID_ALL = sys.argv[1]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = "target"
APP_PACKAGE = "com.example.light_wings"
R_JAVA = "src/main/java/com/example/light_wings/R.java"


def run(*cmd):
    subprocess.run(cmd, check=True)


def unpack(aar, work):
    """Classes to target/classes; res, R.txt and the package name for the resource steps."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
            with zipfile.ZipFile(z.open(jar)) as classes:
                classes.extractall(T + "/classes")
        z.extractall(work, [n for n in names if n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml")])
    manifest = open(os.path.join(work, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def inline_macros(res):
    """aapt2 2.19 predates <macro>: put each @macro/x's value in place and drop the declarations."""
    files = glob.glob(res + "/*/*.xml")
    macros = {}
    for f in glob.glob(res + "/values*/*.xml"):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value
    if not macros:
        return
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def public_ids(cls):
    out = subprocess.run(["javap", "-constants", "-cp", ANDROID_ALL, cls], check=True,
                         capture_output=True, text=True).stdout
    return {n: int(v) for n, v in re.findall(r"int (\w+) = (-?\d+);", out)}


def extra_include(res_dirs):
    """framework-res.apk (API 29) lacks newer public android resources that libraries use."""
    used = set()
    for res in res_dirs:
        for f in glob.glob(res + "/**/*.xml", recursive=True):
            used |= set(re.findall(r"@android:color/(system_\w+)", open(f, encoding="utf-8").read()))
    attrs = public_ids("android.R$attr")
    colors = public_ids("android.R$color")
    d = T + "/extra"
    os.makedirs(d + "/res/values", exist_ok=True)
    lines = ['<public type="attr" name="lStar" id="0x%08x"/>' % attrs["lStar"], '<attr name="lStar" format="float"/>']
    for c in sorted(used):
        lines += ['<public type="color" name="%s" id="0x%08x"/>' % (c, colors[c]), '<color name="%s">#ff808080</color>' % c]
    open(d + "/res/values/public.xml", "w").write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
    open(d + "/AndroidManifest.xml", "w").write('<manifest package="android"/>\n')
    run("aapt2", "compile", "--dir", d + "/res", "-o", d + "/res.zip")
    run("aapt2", "link", "--allow-reserved-package-id", "--manifest",
        d + "/AndroidManifest.xml", d + "/res.zip", "-o", d + "/extra.apk")
    return d + "/extra.apk"


def stable_ids():
    """The committed R.java's ids, so that the code's numeric ids hold in the linked table."""
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m:
            kind = m.group(1)
        m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+);", line)
        if m and kind != "R":
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            ids["%s:%s/%s" % (APP_PACKAGE, kind, name)] = m.group(2)
    path = T + "/stable-ids.txt"
    open(path, "w").write("".join("%s = %s\n" % kv for kv in ids.items()))
    return ids, path


def read_symbols(path):
    """R.txt lines keyed by (type, name)."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r_class(package, names, linked):
    by_type = {}
    for key in names:
        if key in linked:
            by_type.setdefault(key[0], []).append((key[1],) + linked[key])
    body = []
    for kind in sorted(by_type):
        body.append("  public static final class %s {" % kind)
        for name, java_type, value in sorted(by_type[kind]):
            body.append("    public static %s %s = %s;" % (java_type, name, value))
        body.append("  }")
    path = "%s/generated-sources/r/%s/R.java" % (T, package.replace(".", "/"))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("package %s;\n\npublic final class R {\n%s\n}\n" % (package, "\n".join(body)))


def main():
    for d in ("aar-res", "res", "generated-sources/r"):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    libraries = {}
    for aar in sorted(glob.glob(T + "/aars/*.aar")):
        work = os.path.join(T, "aar-res", os.path.basename(aar)[:-4])
        libraries[work] = unpack(aar, work)
    res_dirs = [w + "/res" for w in libraries if os.path.isdir(w + "/res")]
    for res in res_dirs:
        inline_macros(res)
    extra = extra_include(res_dirs)
    os.makedirs(T + "/res")
    zips = []
    for res in res_dirs + ["src/main/res"]:  # the app's own resources last: highest overlay priority
        out = "%s/res/%02d-%s.zip" % (T, len(zips), res.split("/")[-2])
        run("aapt2", "compile", "--dir", res, "-o", out)
        zips.append(out)
    ids, stable = stable_ids()
    link = ["aapt2", "link", "--auto-add-overlay", "--manifest", "src/main/AndroidManifest.xml",
            "-I", FRAMEWORK, "-I", extra, "--stable-ids", stable,
            "--output-text-symbols", T + "/R.txt", "-o", T + "/app.apk"]
    for z in zips:
        link += ["-R", z]
    run(*link)
    linked = read_symbols(T + "/R.txt")
    missing = [key.split(":")[1] for key in ids if tuple(key.split(":")[1].replace(".", "_").split("/")) not in linked]
    if missing:
        print("warning: %d ids of R.java are not in the linked resources: %s" % (len(missing), " ".join(missing)))
    packages = {}
    for work, package in libraries.items():
        if os.path.exists(work + "/R.txt") and package != APP_PACKAGE:
            packages.setdefault(package, set()).update(read_symbols(work + "/R.txt"))
    for package, names in packages.items():
        write_r_class(package, names, linked)


if __name__ == "__main__":
    main()
