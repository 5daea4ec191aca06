#!/usr/bin/env python3
"""JNI libraries of the AARs for the host JVM (run by maven-antrun-plugin in generate-sources, see pom.xml).
In:  argv = target dir; <target>/aar/*.aar (maven-dependency-plugin); stubs/bionic/bionic_libc.c (cwd = project dir).
Does: takes each AAR's jni/<host ABI>/*.so (built for Android's bionic libc) into <target>/host-jni/, with
     its undefined symbols that bionic and the host glibc agree on made unversioned (they bind to glibc) and
     the rest left at bionic's LIBC version, which the bionic stand-in defines; builds that stand-in with gcc
     as libc.so, and libm.so, libdl.so, liblog.so, libjnigraphics.so beside it, so the libraries' NEEDED
     names resolve there. Surefire puts <target>/host-jni on LD_LIBRARY_PATH (and so java.library.path)."""
import glob, os, platform, struct, subprocess, sys, zipfile

T = sys.argv[1]
OUT = os.path.join(T, 'host-jni')
ABI = {'x86_64': 'x86_64', 'amd64': 'x86_64', 'aarch64': 'arm64-v8a', 'arm64': 'arm64-v8a'}.get(platform.machine().lower())
SHIM = 'stubs/bionic/bionic_libc.c'
# defined by the stand-in under bionic's LIBC version: bionic's own names and ABIs (FILE, sigset_t, mutex size, sysconf keys)
OVERRIDES = {
    '__sF', '__errno', '__system_property_get', 'android_set_abort_message',
    'sysconf', 'sigfillset', 'pthread_sigmask', 'pthread_mutex_init', 'strerror_r',
    'fclose', 'fflush', 'fileno', 'vfprintf', 'fprintf', 'fputc', 'fputwc', 'fread', 'fwrite',
    'getc', 'getwc', 'ungetc', 'ungetwc',
}
UNVERSIONED = ['__android_log_write', '__android_log_vprint', '__android_log_print',  # liblog, libjnigraphics
               'AndroidBitmap_getInfo', 'AndroidBitmap_lockPixels', 'AndroidBitmap_unlockPixels']


def patch(data):
    assert data[:4] == b'\x7fELF' and data[4] == 2 and data[5] == 1, '64-bit little-endian ELF only'
    shoff, = struct.unpack_from('<Q', data, 0x28)
    shentsize, shnum = struct.unpack_from('<HH', data, 0x3A)
    sections = [struct.unpack_from('<IIQQQQIIQQ', data, shoff + i * shentsize) for i in range(shnum)]
    dynsym = next(s for s in sections if s[1] == 11)
    versym = next(s for s in sections if s[1] == 0x6FFFFFFF)
    verneed = next(s for s in sections if s[1] == 0x6FFFFFFE)
    strtab = sections[dynsym[6]][4]

    def cstr(off):
        return data[off:data.index(b'\0', off)].decode()

    libc_index, bionic = None, set()
    off = verneed[4]
    for _ in range(verneed[7]):
        vn_version, vn_cnt, vn_file, vn_aux, vn_next = struct.unpack_from('<HHIII', data, off)
        aux = off + vn_aux
        for _ in range(vn_cnt):
            vna_hash, vna_flags, vna_other, vna_name, vna_next = struct.unpack_from('<IHHII', data, aux)
            if cstr(strtab + vna_name) == 'LIBC':
                bionic.add(vna_other)
                if cstr(strtab + vn_file) == 'libc.so':
                    libc_index = vna_other
            aux += vna_next
        off += vn_next
    out = bytearray(data)
    if libc_index is None:
        return bytes(out)
    for i in range(dynsym[5] // 24):
        st_name, st_info, st_other, st_shndx = struct.unpack_from('<IBBH', data, dynsym[4] + i * 24)
        ver, = struct.unpack_from('<H', data, versym[4] + i * 2)
        if st_shndx == 0 and (ver & 0x7FFF) in bionic:
            struct.pack_into('<H', out, versym[4] + i * 2, libc_index if cstr(strtab + st_name) in OVERRIDES else 1)
    return bytes(out)


def build_shims():
    os.makedirs(OUT, exist_ok=True)
    libc_map = os.path.join(OUT, 'libc.map')
    open(libc_map, 'w').write('LIBC {\n  global:\n    ' + ';\n    '.join(sorted(OVERRIDES) + UNVERSIONED) + ';\n  local: *;\n};\n')
    empty_map, empty_c = os.path.join(OUT, 'empty.map'), os.path.join(OUT, 'empty.c')
    open(empty_map, 'w').write('LIBC {\n  global: bionic_shim_version;\n  local: *;\n};\n')
    open(empty_c, 'w').write('int bionic_shim_version = 1;\n')
    subprocess.run(['gcc', '-shared', '-fPIC', '-O1', '-o', os.path.join(OUT, 'libc.so'), '-Wl,-soname,libc.so',
                    f'-Wl,--version-script={libc_map}', SHIM, '-ldl'], check=True)
    for name in ('libm.so', 'libdl.so', 'liblog.so', 'libjnigraphics.so'):
        subprocess.run(['gcc', '-shared', '-fPIC', '-o', os.path.join(OUT, name), f'-Wl,-soname,{name}',
                        f'-Wl,--version-script={empty_map}', empty_c], check=True)


def main():
    if ABI is None:
        print(f'host_jni: no Android ABI for {platform.machine()}, no JNI libraries taken')
        return
    stamp = os.path.join(OUT, '.done')
    inputs = glob.glob(os.path.join(T, 'aar', '*.aar')) + [SHIM, __file__]
    if os.path.exists(stamp) and all(os.path.getmtime(stamp) >= os.path.getmtime(f) for f in inputs):
        return
    taken = []
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*.aar'))):
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith(f'jni/{ABI}/') and n.endswith('.so'):
                    os.makedirs(OUT, exist_ok=True)
                    open(os.path.join(OUT, os.path.basename(n)), 'wb').write(patch(z.read(n)))
                    taken.append(os.path.basename(n))
    if taken:
        build_shims()
    open(stamp, 'w').close()


main()
