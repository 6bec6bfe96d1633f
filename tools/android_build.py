#!/usr/bin/env python3
"""The Android part of the Maven build (no Gradle or Android SDK here): unpacks the AARs that Maven
resolved (target/aars.txt, target/test-aars.txt), runs aapt for R and the resource APK, writes a
slim R for each AAR package and the view binding classes, and Robolectric's test_config.properties."""
import os
import re
import subprocess
import xml.etree.ElementTree as ET
import zipfile

TARGET = 'target'
GEN = os.path.join(TARGET, 'generated-sources', 'android')
RES = 'src/main/res'
MANIFEST = 'src/main/AndroidManifest.xml'
ASSETS = 'src/main/assets'
APP = 'com.branevan.page17'
APP_PACKAGES = [APP, 'com.branevan.page17_tab1', 'com.branevan.page17_tab2']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def aar_paths(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack(aar, classes_dir):
    """Extracts the AAR once, and its classes.jar and libs/*.jar into classes_dir."""
    folder = os.path.join(TARGET, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(folder):
        zipfile.ZipFile(aar).extractall(folder)
        libs = os.path.join(folder, 'libs')
        jars = [os.path.join(folder, 'classes.jar')]
        jars += [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
        for jar in filter(os.path.exists, jars):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
    return folder


def fixed_res(folder):
    """Copies an AAR's res into target/, rewritten where aapt (v1) rejects it."""
    src = os.path.join(folder, 'res')
    dst = os.path.join(TARGET, 'aar-res', os.path.basename(folder))
    if os.path.isdir(dst) or not os.path.isdir(src):
        return dst if os.path.isdir(dst) else None
    for root, _, files in os.walk(src):
        out = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for f in files:
            data = open(os.path.join(root, f), 'rb').read()
            if f.endswith('.xml'):
                text = data.decode('utf-8')
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                if os.path.basename(root).startswith('layout'):
                    text = text.replace('"@id/', '"@+id/')
                text = re.sub(r'<string name="([^"]+)">((?:(?!</string>).)*%[sd](?:(?!</string>).)*%[sd](?:(?!</string>).)*)</string>',
                              r'<string name="\1" formatted="false">\2</string>', text, flags=re.S)
                data = text.encode('utf-8')
            open(os.path.join(out, f), 'wb').write(data)
    return dst


def symbols(path):
    """Reads an R.txt: (type, name) -> (java type, value)."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_slim_r(package, wanted, app_symbols):
    by_type = {}
    for key in sorted(wanted):
        if key in app_symbols:
            by_type.setdefault(key[0], []).append((key[1], app_symbols[key]))
    lines = ['package %s;' % package, 'public final class R {']
    for res_type, entries in by_type.items():
        lines.append('  public static final class %s {' % res_type)
        for name, (java_type, value) in entries:
            lines.append('    public static final %s %s = %s;' % (java_type, name, value))
        lines.append('  }')
    lines.append('}')
    write_java(package, 'R', '\n'.join(lines) + '\n')


def write_java(package, name, text):
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, name + '.java'), 'w', encoding='utf-8').write(text)


def camel(name, upper):
    words = name.split('_')
    text = ''.join(w[:1].upper() + w[1:] for w in words)
    return text if upper else text[:1].lower() + text[1:]


def view_class(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView')
            else 'android.widget.') + tag


def binding_packages():
    """Each binding class goes into the databinding package that its caller imports."""
    found = {}
    for root, _, files in os.walk('src'):
        for f in files:
            if f.endswith('.kt') or f.endswith('.java'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for package, name in re.findall(r'import ([\w.]+)\.databinding\.(\w+Binding)', text):
                    found[name] = package + '.databinding'
    return found


def write_bindings():
    packages = binding_packages()
    folder = os.path.join(RES, 'layout')
    for f in sorted(os.listdir(folder)):
        layout = f[:-4]
        name = camel(layout, True) + 'Binding'
        root = ET.parse(os.path.join(folder, f)).getroot()
        views = []
        for element in root.iter():
            view_id = element.get(ANDROID_NS + 'id', '')
            if view_id.startswith('@+id/'):
                views.append((view_class(element.tag), view_id[5:]))
        root_class = view_class(root.tag)
        r = APP + '.R'
        fields = ''.join('  @NonNull public final %s %s;\n' % (c, camel(i, False)) for c, i in views)
        params = ''.join(', %s %s' % (c, camel(i, False)) for c, i in views)
        assigns = ''.join('    this.%s = %s;\n' % (camel(i, False), camel(i, False)) for _, i in views)
        finds = ''.join(', (%s) rootView.findViewById(%s.id.%s)' % (c, r, i) for c, i in views)
        write_java(packages.get(name, APP + '.databinding'), name, f'''package {packages.get(name, APP + '.databinding')};

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Generated from res/layout/{f} by tools/android_build.py. */
public final class {name} implements ViewBinding {{
  @NonNull private final {root_class} rootView;
{fields}
  private {name}(@NonNull {root_class} rootView{params}) {{
    this.rootView = rootView;
{assigns}  }}

  @Override @NonNull
  public {root_class} getRoot() {{
    return rootView;
  }}

  @NonNull
  public static {name} inflate(@NonNull LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  @NonNull
  public static {name} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate({r}.layout.{layout}, parent, false);
    if (attachToParent) {{
      parent.addView(root);
    }}
    return bind(root);
  }}

  @NonNull
  public static {name} bind(@NonNull View rootView) {{
    return new {name}(({root_class}) rootView{finds});
  }}
}}
''')


def main():
    main_aars = aar_paths('aars.txt')
    test_aars = [a for a in aar_paths('test-aars.txt') if a not in main_aars]
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    folders = [unpack(a, classes) for a in main_aars]
    for a in test_aars:
        unpack(a, test_classes)
    res_dirs = [d for d in (fixed_res(f) for f in folders) if d]
    os.makedirs(GEN, exist_ok=True)
    symbols_dir = os.path.join(TARGET, 'symbols')
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(TARGET, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
               '-A', ASSETS, '-S', RES]
    for d in res_dirs:
        command += ['-S', d]
    command += ['-J', GEN, '-F', apk, '--extra-packages', ':'.join(APP_PACKAGES[1:]),
                '--output-text-symbols', symbols_dir]
    subprocess.run(command, check=True)
    app_symbols = symbols(os.path.join(symbols_dir, 'R.txt'))
    wanted = {}
    for folder in folders:
        r_txt = os.path.join(folder, 'R.txt')
        manifest = os.path.join(folder, 'AndroidManifest.xml')
        if os.path.exists(r_txt) and os.path.getsize(r_txt) and os.path.exists(manifest):
            package = ET.parse(manifest).getroot().get('package')
            if package not in APP_PACKAGES:
                wanted.setdefault(package, set()).update(symbols(r_txt))
    for package, keys in wanted.items():
        write_slim_r(package, keys, app_symbols)
    write_bindings()
    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\n' % os.path.abspath(MANIFEST))
        out.write('android_merged_assets=%s\n' % os.path.abspath(ASSETS))
        out.write('android_resource_apk=%s\n' % os.path.abspath(apk))
        out.write('android_custom_package=%s\n' % APP)


main()
