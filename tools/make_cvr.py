#!/usr/bin/env python3
"""Makes the compose-resources string files from the readable table src/main/composeResources/strings.tsv
(folder<TAB>key<TAB>text, folder = values or values-ar; \\n and \\t stand for a line break and a tab).

Every (file, offset, size) that the accessors in src/main/java/torsatro/composeapp/generated/resources
name is kept exactly. The format is the one the library reads (StringResourcesUtils.getStringItem):
line 1 "version:0", then one line per entry sorted by the whole line, "string|<key>|<base64 of the
UTF-8 text>", each ended by '\\n'; an entry's size is its line without the '\\n'. A size leaves a
window of 3 byte lengths for the text: a shorter text is padded with spaces, a longer one is an error.
Run from the repository root: python3 tools/make_cvr.py
"""
import base64, collections, glob, os, re, sys

ACC = 'src/main/java/torsatro/composeapp/generated/resources/'
TABLE = 'src/main/composeResources/strings.tsv'
OUT = 'src/main/assets/composeResources/torsatro.composeapp.generated.resources/'
ITEM = re.compile(r'"string:(\w+)"|(values(?:-ar)?)/(strings\.\w+\.cvr)"\s*,\s*(?:\w+\s*=\s*)?(\d+)\s*,\s*(?:\w+\s*=\s*)?(\d+)')


def layout():
    """(folder, file) -> [(offset, size, key)] from the accessor sources."""
    files = collections.defaultdict(list)
    for f in sorted(glob.glob(ACC + '*.kt')):
        src = re.sub(r'//[^\n]*', '', re.sub(r'/\*.*?\*/', '', open(f).read(), flags=re.S))
        key = None
        for m in ITEM.finditer(src):
            if m.group(1):
                key = m.group(1)
            else:
                files[(m.group(2), m.group(3))].append((int(m.group(4)), int(m.group(5)), key))
    return files


def main():
    texts, errors, padded = {}, [], 0
    for n, line in enumerate(open(TABLE, encoding='utf-8'), 1):
        if line.strip():
            folder, key, text = line.rstrip('\n').split('\t', 2)
            if (folder, key) in texts:
                errors.append('%s:%d: %s/%s stands twice' % (TABLE, n, folder, key))
            texts[(folder, key)] = text.replace('\\n', '\n').replace('\\t', '\t')
    used, outputs = set(), []
    for (folder, name), entries in sorted(layout().items()):
        buf = bytearray(b'version:0\n')
        lines = []
        for offset, size, key in sorted(entries):
            assert len(buf) == offset, (folder, name, key, offset, len(buf))
            used.add((folder, key))
            text = texts.get((folder, key))
            if text is None:
                errors.append('%s/%s: no text' % (folder, key))
                text = ''
            b64_len = size - len('string|%s|' % key)
            lo, hi = 3 * b64_len // 4 - 2, 3 * b64_len // 4
            have = len(text.encode())
            if have > hi:
                errors.append('%s/%s: %d bytes, the window is %d..%d: %r' % (folder, key, have, lo, hi, text))
            while len(text.encode()) < lo:
                text += ' '
                padded += 1
            line = 'string|%s|%s' % (key, base64.b64encode(text.encode()).decode())
            lines.append(line)
            buf += line.encode().ljust(size)[:size] + b'\n'
        assert lines == sorted(lines), (folder, name, 'order')
        for offset, size, key in entries:  # read back as the library does
            fields = bytes(buf[offset:offset + size]).decode().split('|')
            assert fields[0] == 'string' and fields[1] == key
            base64.b64decode(fields[-1], validate=True)
        outputs.append(('%s%s/%s' % (OUT, folder, name), buf, len(entries)))
    errors += ['%s/%s: no accessor' % k for k in sorted(set(texts) - used)]
    if errors:
        sys.exit('\n'.join(errors) + '\n%d errors, nothing written' % len(errors))
    for path, buf, count in outputs:
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as out:
            out.write(buf)
        print('%s: %d entries, %d bytes' % (path, count, len(buf)))
    print('spaces added to fill windows:', padded)


if __name__ == '__main__':
    main()
