#!/usr/bin/env python3
"""Writes the compose-resource pictures and fonts that the accessors in
src/main/java/torsatro/composeapp/generated/resources name, as plain placeholders:
  - .png: a 48x48 solid shape (a disc for icons, a full square for backgrounds and pictures),
  - .xml: an Android <vector> with one disc (parsed by Compose's XmlVectorParser),
  - .jpeg: a 48x48 solid square (needs ImageMagick's /usr/bin/convert),
  - .ttf: a copy of a DejaVu font of this machine (package fonts-dejavu-core),
  - files/*.json, the animations that the screens read with Res.readBytes: a Lottie file with one disc.
The colour comes from a hash of the name without its state word, so pictures tell apart; a state
word gives the shade: selected/active/on are saturated and dark, unselected/inactive/off are grey.
Backgrounds are dark so that white text on them stays readable.
Run from the repository root: python3 tools/make_placeholders.py
"""
import colorsys, glob, hashlib, os, re, struct, subprocess, zlib

ACC = 'src/main/java/torsatro/composeapp/generated/resources/'
SRC = 'src/main/java/com/torsatro/app/'
OUT = 'src/main/assets/composeResources/torsatro.composeapp.generated.resources/'
FONTS = '/usr/share/fonts/truetype/dejavu/'
FONT_FILES = {  # Arabic-capable sans for cairo_*, serif for google_*, condensed sans for product_*
    'cairo_bold': 'DejaVuSans-Bold', 'cairo_extrabold': 'DejaVuSans-Bold', 'cairo_light': 'DejaVuSans-ExtraLight',
    'cairo_medium': 'DejaVuSans', 'cairo_regular': 'DejaVuSans', 'cairo_semi_bold': 'DejaVuSans-Bold',
    'google_bold': 'DejaVuSerif-Bold', 'google_regular': 'DejaVuSerif',
    'product_bold': 'DejaVuSansCondensed-Bold', 'product_extra_bold': 'DejaVuSansCondensed-Bold',
    'product_light': 'DejaVuSansCondensed', 'product_medium': 'DejaVuSansCondensed',
    'product_regular': 'DejaVuSansCondensed',
}
ON = re.compile(r'(^|_)(selected|select|active|on|enable|enabled|checked)(?=_|$)', re.I)
OFF = re.compile(r'(^|_)(unselected|unselect|inactive|off|disable|disabled|unchecked)(?=_|$)', re.I)
BG = re.compile(r'(^|_)(bg|background|banner|img|image|cover|frame|game\d*)(?=_|\d|$)', re.I)


def colour(name):
    base = OFF.sub('', ON.sub('', name))
    hue = int(hashlib.md5(base.lower().encode()).hexdigest()[:4], 16) / 65536
    if OFF.search(name):
        light, sat = 0.72, 0.0
    elif ON.search(name):
        light, sat = 0.40, 0.85
    elif BG.search(name):
        light, sat = 0.25, 0.45
    else:
        light, sat = 0.50, 0.65
    return tuple(round(c * 255) for c in colorsys.hls_to_rgb(hue, light, sat))


def png(rgb, disc, size=48):
    rows = b''
    c = (size - 1) / 2
    for y in range(size):
        row = b'\0'
        for x in range(size):
            inside = not disc or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
            row += bytes(rgb) + (b'\xff' if inside else b'\0')
        rows += row

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def vector(rgb):
    return ('<vector xmlns:android="http://schemas.android.com/apk/res/android" android:width="24dp" '
            'android:height="24dp" android:viewportWidth="24" android:viewportHeight="24">'
            '<path android:fillColor="#%02X%02X%02X" android:pathData="M2,12a10,10 0 1,0 20,0a10,10 0 1,0 -20,0z"/>'
            '</vector>\n' % rgb)


def lottie(name, rgb):
    fill = ','.join('%.3g' % (c / 255) for c in rgb)
    return ('{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":48,"h":48,"nm":"%s","ddd":0,"assets":[],"layers":[{"ddd":0,'
            '"ind":1,"ty":4,"nm":"disc","sr":1,"ks":{"o":{"a":0,"k":100},"r":{"a":0,"k":0},"p":{"a":0,"k":[24,24,0]},'
            '"a":{"a":0,"k":[0,0,0]},"s":{"a":0,"k":[100,100,100]}},"ao":0,"shapes":[{"ty":"el","nm":"e","d":1,'
            '"p":{"a":0,"k":[0,0]},"s":{"a":0,"k":[40,40]}},{"ty":"fl","nm":"f","c":{"a":0,"k":[%s,1]},'
            '"o":{"a":0,"k":100},"r":1}],"ip":0,"op":30,"st":0,"bm":0}]}\n' % (name, fill))


def main():
    paths = set()
    for f in glob.glob(ACC + '*.kt'):
        paths.update(re.findall(r'"(?:\$\{\w+\})?(?:composeResources/torsatro\.composeapp\.generated\.resources/)?'
                                r'((?:drawable|font)/[\w.]+)"', open(f).read()))
    for f in glob.glob(SRC + '**/*.kt', recursive=True):  # "files/x.json", or "x.json" beside readBytes("files/$x")
        text = open(f).read()
        if 'Res.readBytes(' in text:
            paths.update('files/' + n for n in re.findall(r'"(?:files/)?(\w+\.json)"', text))
    for p in sorted(paths):
        name, ext = os.path.splitext(os.path.basename(p))
        out = OUT + p
        os.makedirs(os.path.dirname(out), exist_ok=True)
        rgb = colour(name)
        if ext == '.png':
            open(out, 'wb').write(png(rgb, disc=not BG.search(name)))
        elif ext == '.xml':
            open(out, 'w').write(vector(rgb))
        elif ext == '.jpeg':
            subprocess.run(['/usr/bin/convert', '-size', '48x48', 'xc:#%02X%02X%02X' % rgb, out], check=True)
        elif ext == '.json':
            open(out, 'w').write(lottie(name, rgb))
        elif ext == '.ttf':
            with open(FONTS + FONT_FILES[name] + '.ttf', 'rb') as src:
                open(out, 'wb').write(src.read())
        else:
            raise SystemExit('unknown kind: ' + p)
    print(len(paths), 'files under', OUT)


if __name__ == '__main__':
    main()
