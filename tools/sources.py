#!/usr/bin/env python3
"""Source set of the build (run by maven-antrun-plugin in generate-sources, see pom.xml).
In:  argv = target dir; cwd = project dir; build-excluded.txt names the first-commit files kept out of the
     build for now, one path a line, under a '# reason' line ('#' lines and blank lines are no paths).
Does: mirrors src/main/java, less those files, into <target>/generated-sources/app as symbolic links."""
import os, sys, shutil
out = os.path.join(sys.argv[1], 'generated-sources', 'app')
excluded = {l.strip() for l in open('build-excluded.txt', encoding='utf-8') if l.strip() and not l.startswith('#')}
shutil.rmtree(out, ignore_errors=True)
for d, _, files in os.walk('src/main/java'):
    for f in files:
        path = os.path.join(d, f)
        if path in excluded or not f.endswith(('.kt', '.java')): continue
        dest = os.path.join(out, os.path.relpath(path, 'src/main/java'))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.abspath(path), dest)
