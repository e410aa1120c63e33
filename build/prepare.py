#!/usr/bin/env python3
"""Build step before compiling (run by the pom): puts every AAR's classes on the class path (target/classes),
hands the app's and the AARs' resources to Debian's aapt (R classes, resources.ap_) and writes Robolectric's
test_config.properties. aapt 1 can't read some newer resource forms; they are mended in target/ copies only."""
import glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
root = os.path.dirname(target)
classes = os.path.join(target, 'classes')
framework = '/usr/share/android-framework-res/framework-res.apk'
os.makedirs(classes, exist_ok=True)

def extract_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name in ('META-INF/MANIFEST.MF', 'module-info.class') or name.startswith('META-INF/versions/'):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with jar.open(name) as src, open(out, 'wb') as dst:
                shutil.copyfileobj(src, dst)

def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    return text, macros

def dedupe_styleables(text):
    def one(m):
        seen, out = set(), []
        for line in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
            name = re.search(r'name="([^"]+)"', line).group(1)
            if name not in seen:
                seen.add(name)
                out.append(line)
        return m.group(1) + ''.join(out) + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', one, text, flags=re.S)

packages, res_dirs, macros = [], [], {}
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    stem = os.path.basename(aar)[:-4]
    res_out = os.path.join(target, 'aar-res', stem)
    stamp = os.path.join(target, 'aar-res', stem + '.done')
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if not os.path.exists(stamp):
            names = z.namelist()
            if 'classes.jar' in names:
                extract_jar(z.open('classes.jar'), classes)
            for name in names:
                if name.startswith('libs/') and name.endswith('.jar'):
                    extract_jar(z.open(name), classes)
            for name in names:
                m = re.match(r'res/([^/]+)/([^/]+)$', name)
                if not m:
                    continue
                level = re.search(r'-v(\d+)', m.group(1))
                if level and int(level.group(1)) >= 30:
                    continue
                out = os.path.join(res_out, m.group(1), m.group(2))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(z.read(name))
            os.makedirs(os.path.dirname(stamp), exist_ok=True)
            open(stamp, 'w').close()
    if os.path.isdir(res_out):
        res_dirs.append(res_out)

# mend what aapt 1 can't read: <id name>, <macro>, repeated attrs in a styleable, @id before its @+id
for d in res_dirs:
    for f in glob.glob(os.path.join(d, 'values*', '*.xml')):
        text, found = fix_values(open(f, encoding='utf-8').read())
        macros.update(found)
        open(f, 'w', encoding='utf-8').write(dedupe_styleables(text))
# attrs a library names in a styleable but defines nowhere, and android attrs this framework lacks
values = ''.join(open(f, encoding='utf-8').read() for d in res_dirs for f in glob.glob(os.path.join(d, 'values*', '*.xml')))
defined = set(re.findall(r'<attr (?:[^>]*?\s)?name="([^"]+)"[^>/]*?(?:format="|>)', values)) | \
    set(re.findall(r'<attr format="[^"]*" name="([^"]+)"', values))
defined |= set(re.findall(r'<attr name="([^"]+)"', re.sub(r'<declare-styleable.*?</declare-styleable>', '', values, flags=re.S)))
referenced = set(re.findall(r'<attr name="([^":]+)"\s*/>', values))
fixes = os.path.join(target, 'aar-res', '_undefined', 'values')
os.makedirs(fixes, exist_ok=True)
with open(os.path.join(fixes, 'attrs.xml'), 'w') as f:
    f.write('<resources>' + ''.join(f'<attr name="{a}" format="reference"/>' for a in sorted(referenced - defined)) + '</resources>')
res_dirs.append(os.path.dirname(fixes))
missing_android = ['lStar']
for d in res_dirs:
    for f in glob.glob(os.path.join(d, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        for a in missing_android:
            new = re.sub(r'<attr name="android:%s"\s*/>' % a, '', new)
            new = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % a, '', new)
        if '/layout' in f.replace(os.sep, '/'):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
app_res = os.path.join(root, 'src', 'main', 'res')
# aapt 1 knows no 'navigation' resource type: the graphs go to aapt as xml/ in a copy of res/,
# and each generated R gets a navigation class holding their ids
nav_names = []
if os.path.isdir(os.path.join(app_res, 'navigation')):
    stage = os.path.join(target, 'app-res')
    shutil.rmtree(stage, ignore_errors=True)
    shutil.copytree(app_res, stage)
    os.makedirs(os.path.join(stage, 'xml'), exist_ok=True)
    for f in sorted(os.listdir(os.path.join(stage, 'navigation'))):
        shutil.move(os.path.join(stage, 'navigation', f), os.path.join(stage, 'xml', f))
        nav_names.append(f[:-4])
    os.rmdir(os.path.join(stage, 'navigation'))
    for f in glob.glob(os.path.join(stage, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        if '@navigation/' in text:
            open(f, 'w', encoding='utf-8').write(text.replace('@navigation/', '@xml/'))
    app_res = stage
assets = os.path.join(root, 'src', 'main', 'assets')
# com.meldatra.core reads one string through an R of its own package; com.meldatra.app's R.java is a source file
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'), '-I', framework,
       '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
       '--custom-package', 'com.meldatra.sdk', '--extra-packages', ':'.join(sorted(set(packages + ['com.meldatra.core'])))]
if os.path.isdir(assets):
    cmd += ['-A', assets]
for d in [app_res] + res_dirs:
    if os.path.isdir(d):
        cmd += ['-S', d]
subprocess.run(cmd, check=True)
sources = glob.glob(os.path.join(gen, '**', '*.java'), recursive=True)
for src in sources:
    text = open(src, encoding='utf-8').read()
    xml = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S)
    if xml and nav_names:
        fields = ''.join('        public static final int %s=%s;\n' % (n, re.search(r'int %s=(0x[0-9a-f]+);' % n, xml.group(1)).group(1))
                         for n in nav_names)
        text = re.sub(r'\n}\s*$', '\n    public static final class navigation {\n' + fields + '    }\n}\n', text)
        open(src, 'w', encoding='utf-8').write(text)
# a styleable index of a missing android attr reads the library's own attr of that name
for src in sources:
    text = open(src).read()
    for a in missing_android:
        text = re.sub(r'(public static (?:final )?int (\w+)_%s\s*=\s*(\d+);)' % a,
                      lambda m: m.group(1) + f' public static final int {m.group(2)}_android_{a} = {m.group(3)};', text)
    open(src, 'w').write(text)
subprocess.run(['javac', '-nowarn', '--release', '17', '-d', classes] + sources, check=True)

config = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, 'w') as f:
    f.write(f'android_merged_manifest={os.path.join(root, "src", "main", "AndroidManifest.xml")}\n'
            f'android_resource_apk={os.path.join(target, "resources.ap_")}\n'
            f'android_merged_assets={assets}\n'
            'android_custom_package=com.meldatra.sdk\n')
