#!/usr/bin/env python3
"""Writes the placeholder icons into src/main/assets/resources.zip under images/ (where RemoteConfigClient installs
the archive from and LocalImageResource reads first): for each IconType name, icon_<name>.png (normal) and
icon_<name>_selected.png, 48x48, one filled circle each: a pale tone of the icon's own hue when normal, the full
dark tone when selected; and the check-in result's status icons (TicketScannerResultViewModel.largeIcon),
large_icon_accepted.png (a green circle) and large_icon_denied.png (a red one), 96x96; and the avatar that stands for a person without a picture
(LocalImageResource "avatar_fallback"), a grey circle, 96x96. Plain placeholders; no pictures."""
import colorsys, re, struct, sys, zipfile, zlib

def png(w, h, rgba_at):
    raw = b"".join(b"\0" + b"".join(bytes(rgba_at(x, y)) for x in range(w)) for y in range(h))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")

def circle(rgb, size=48):
    r = size / 2 - 2
    return png(size, size, lambda x, y: (*rgb, 255) if (x + .5 - size / 2) ** 2 + (y + .5 - size / 2) ** 2 <= r * r else (0, 0, 0, 0))

root = sys.argv[1] if len(sys.argv) > 1 else "."
names = re.findall(r'^\s+[A-Z_]+\("([^"]+)"\)', open(root + "/src/main/java/app/style/IconType.java").read(), re.M)
with zipfile.ZipFile(root + "/src/main/assets/resources.zip", "w", zipfile.ZIP_DEFLATED) as z:
    for i, name in enumerate(names):
        hue = (i * 0.618034) % 1
        for suffix, (s, v) in (("", (0.35, 0.80)), ("_selected", (0.90, 0.55))):
            rgb = tuple(round(c * 255) for c in colorsys.hsv_to_rgb(hue, s, v))
            z.writestr(zipfile.ZipInfo("images/icon_%s%s.png" % (name, suffix), (2026, 1, 1, 0, 0, 0)), circle(rgb))
    for name, rgb in (("large_icon_accepted", (46, 160, 67)), ("large_icon_denied", (211, 47, 47)), ("avatar_fallback", (158, 158, 158))):
        z.writestr(zipfile.ZipInfo("images/%s.png" % name, (2026, 1, 1, 0, 0, 0)), circle(rgb, 96))
print(len(names), "icons, 2 status icons and the avatar")
