#!/usr/bin/env python3
"""Stand-in data: writes the chat stand-in's pictures, a plain square of its own colour for each
picture that the settings' "businessChat" names (users' image, teams' and add-ons' image_thumb,
stickers). Run from this folder: python3 make.py"""
import colorsys, json, struct, zlib

chat = json.load(open('../settings.json'))['businessChat']
names = [u['image'] for u in chat['users'] if 'image' in u]
for c in chat['chats']:
    names += [x['image_thumb'] for x in [c] + c.get('addons', []) if 'image_thumb' in x]
names += chat['stickers']

def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

for i, name in enumerate(names):
    rgb = bytes(int(255 * v) for v in colorsys.hsv_to_rgb(i / len(names), 0.8, 0.9))
    rows = (b'\0' + rgb * 48) * 48
    png = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 48, 48, 8, 2, 0, 0, 0))
           + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))
    open(name, 'wb').write(png)
