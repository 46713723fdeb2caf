#!/usr/bin/env python3
"""Compiles every source of src/main/java and stubs/ with javac, the way the Maven build does,
and tells which files do not compile yet.

  build/fixpoint.py                 # rewrites build/excluded.txt: the files left out of the build
  build/fixpoint.py --errors PATH.. # prints the errors of one javac run over all files, for the
                                    # files under the given paths (all files when none is given)
  build/fixpoint.py --out DIR       # where javac writes (default: a fresh temporary folder)

Run `mvn -q compile` once first: it unpacks the libraries, runs aapt and writes the class path.
The files left out are those whose errors stay after every file with errors is taken out, again
and again, until the rest compiles on its own (no left-out file is seen by javac)."""
import argparse, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
roots = [os.path.join(root, 'src/main/java'), os.path.join(root, 'stubs')]
gen = os.path.join(root, 'app/target/generated-sources/r')
error = re.compile(r'^(/[^:\n]+\.java):\d+: error:', re.M)


def sources():
    found = {}
    for base in roots:
        for d, _, files in os.walk(base):
            if os.path.relpath(d, root).startswith('stubs/device'):
                continue  # a test source root (it runs the app under Robolectric)
            for f in files:
                if f.endswith('.java'):
                    path = os.path.join(d, f)
                    found[path] = os.path.relpath(path, base)
    return found


def generated():
    return [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]


def javac(files, out):
    cp = open(os.path.join(root, 'app/target/classpath.txt')).read().strip()
    argfile = os.path.join(out, 'files.txt')
    with open(argfile, 'w') as fh:
        fh.write('\n'.join('"%s"' % f for f in files + generated()))
    cmd = ['javac', '-J-Xmx4g', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '1000000',
           '-XDshould-stop.ifError=FLOW', '-implicit:none', '-sourcepath', '', '-proc:full',
           '-cp', cp, '-d', os.path.join(out, 'classes'), '@' + argfile]
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    return p.stdout


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--errors', nargs='*')
    ap.add_argument('--out')
    a = ap.parse_args()
    out = a.out or tempfile.mkdtemp(prefix='fixpoint')
    os.makedirs(os.path.join(out, 'classes'), exist_ok=True)
    src = sources()
    if a.errors is not None:
        text = javac(sorted(src), out)
        wanted = [os.path.abspath(p) for p in a.errors]
        blocks = re.split(r'(?m)^(?=/[^:\n]+\.java:\d+: )', text)
        shown = [b for b in blocks if not wanted or any(b.startswith(w) for w in wanted)]
        sys.stdout.write(''.join(shown))
        print('%d errors shown' % sum(b.count(': error:') for b in shown))
        return
    current = sorted(src)
    while True:
        bad = set(error.findall(javac(current, out)))
        bad &= set(current)
        print('%d files, %d with errors' % (len(current), len(bad)), file=sys.stderr)
        if not bad:
            break
        current = [f for f in current if f not in bad]
    left = sorted(src[f] for f in src if f not in set(current))
    with open(os.path.join(root, 'build/excluded.txt'), 'w') as fh:
        fh.write(''.join(l + '\n' for l in left))
    print('%d compile, %d left out' % (len(current), len(left)))


main()
