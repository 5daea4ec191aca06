// Stand-in for the members of Android's libc, liblog and libjnigraphics (bionic) that ML Kit's native barcode decoder calls where the host libc differs; tools/host_jni.py builds it.
#define _GNU_SOURCE
#include <dlfcn.h>
#include <errno.h>
#include <pthread.h>
#include <signal.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <wchar.h>

#define REAL(name) ((__typeof__(&name))real_symbol(#name))

static void *real_symbol(const char *name) {
    /* the shim is loaded locally, so the global scope finds the host libc's own symbol */
    return dlsym(RTLD_DEFAULT, name);
}

#define BIONIC_FILE_SIZE 152
char __sF[3 * BIONIC_FILE_SIZE];

static FILE *mapf(FILE *f) {
    char *p = (char *)f;
    if (p == __sF) return stdin;
    if (p == __sF + BIONIC_FILE_SIZE) return stdout;
    if (p == __sF + 2 * BIONIC_FILE_SIZE) return stderr;
    return f;
}

int *__errno(void) { return __errno_location(); }
int __system_property_get(const char *name, char *value) { (void)name; value[0] = 0; return 0; }
void android_set_abort_message(const char *msg) { fprintf(stderr, "%s\n", msg); }
int __android_log_write(int prio, const char *tag, const char *text) { (void)prio; (void)tag; (void)text; return 1; }
int __android_log_vprint(int prio, const char *tag, const char *fmt, va_list ap) { (void)prio; (void)tag; (void)fmt; (void)ap; return 1; }
int __android_log_print(int prio, const char *tag, const char *fmt, ...) { (void)prio; (void)tag; (void)fmt; return 1; }
int AndroidBitmap_getInfo(void *env, void *bitmap, void *info) { (void)env; (void)bitmap; (void)info; return -1; }
int AndroidBitmap_lockPixels(void *env, void *bitmap, void **pixels) { (void)env; (void)bitmap; (void)pixels; return -1; }
int AndroidBitmap_unlockPixels(void *env, void *bitmap) { (void)env; (void)bitmap; return -1; }

long bionic_sysconf(int name) {
    switch (name) {
        case 0x27: case 0x28: return REAL(sysconf)(_SC_PAGESIZE);
        case 0x60: return REAL(sysconf)(_SC_NPROCESSORS_CONF);
        case 0x61: return REAL(sysconf)(_SC_NPROCESSORS_ONLN);
        case 0x62: return REAL(sysconf)(_SC_PHYS_PAGES);
        case 0x63: return REAL(sysconf)(_SC_AVPHYS_PAGES);
        default: errno = EINVAL; return -1;
    }
}
/* bionic's sigset_t is one unsigned long on LP64 */
int bionic_sigfillset(unsigned long *set) { *set = ~0UL; return 0; }
int bionic_pthread_sigmask(int how, const unsigned long *set, unsigned long *old) {
    sigset_t s, o;
    sigemptyset(&s);
    if (set) memcpy(&s, set, sizeof(*set));
    int r = REAL(pthread_sigmask)(how, set ? &s : NULL, &o);
    if (old) memcpy(old, &o, sizeof(*old));
    return r;
}
/* bionic's pthread_mutex_t is 40 bytes on LP64; a zeroed one is a default mutex in both libcs */
int bionic_pthread_mutex_init(void *m, const void *attr) {
    if (attr) return REAL(pthread_mutex_init)((pthread_mutex_t *)m, (const pthread_mutexattr_t *)attr);
    memset(m, 0, 40);
    return 0;
}
extern int __xpg_strerror_r(int, char *, size_t);
int bionic_strerror_r(int e, char *buf, size_t n) { return __xpg_strerror_r(e, buf, n); }

int bionic_fclose(FILE *f) { return REAL(fclose)(mapf(f)); }
int bionic_fflush(FILE *f) { return REAL(fflush)(f ? mapf(f) : NULL); }
int bionic_fileno(FILE *f) { return REAL(fileno)(mapf(f)); }
int bionic_vfprintf(FILE *f, const char *fmt, va_list ap) { return REAL(vfprintf)(mapf(f), fmt, ap); }
int bionic_fprintf(FILE *f, const char *fmt, ...) { va_list ap; va_start(ap, fmt); int r = REAL(vfprintf)(mapf(f), fmt, ap); va_end(ap); return r; }
int bionic_fputc(int c, FILE *f) { return REAL(fputc)(c, mapf(f)); }
wint_t bionic_fputwc(wchar_t c, FILE *f) { return REAL(fputwc)(c, mapf(f)); }
size_t bionic_fread(void *p, size_t s, size_t n, FILE *f) { return REAL(fread)(p, s, n, mapf(f)); }
size_t bionic_fwrite(const void *p, size_t s, size_t n, FILE *f) { return REAL(fwrite)(p, s, n, mapf(f)); }
int bionic_getc(FILE *f) { return REAL(getc)(mapf(f)); }
wint_t bionic_getwc(FILE *f) { return REAL(getwc)(mapf(f)); }
int bionic_ungetc(int c, FILE *f) { return REAL(ungetc)(c, mapf(f)); }
wint_t bionic_ungetwc(wint_t c, FILE *f) { return REAL(ungetwc)(c, mapf(f)); }

#define BIONIC(name) __asm__(".symver bionic_" #name ", " #name "@@LIBC")
BIONIC(sysconf); BIONIC(sigfillset); BIONIC(pthread_sigmask); BIONIC(pthread_mutex_init); BIONIC(strerror_r);
BIONIC(fclose); BIONIC(fflush); BIONIC(fileno); BIONIC(vfprintf); BIONIC(fprintf); BIONIC(fputc); BIONIC(fputwc);
BIONIC(fread); BIONIC(fwrite); BIONIC(getc); BIONIC(getwc); BIONIC(ungetc); BIONIC(ungetwc);
