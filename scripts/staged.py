#!/usr/bin/env python3
"""Finds the files of src/main/java that compile together and writes the others into pom.xml's
staged exclude list (between STAGED-BEGIN and STAGED-END). Run after `mvn generate-sources`, from
the project's root: javac is run on every file not yet known to fail, the files with errors are set
aside, and that is repeated until what is left compiles. Prints what is excluded."""
import os, re, subprocess, sys, tempfile

ROOT = "src/main/java"
SOURCE_ROOTS = [ROOT, "stubs", "target/generated-sources/r"]
ALWAYS_OUT = {"com/quavidex/cvideo2/R$string.java"}

def sources(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(".java"):
                yield os.path.relpath(os.path.join(d, f), root)

def classpath():
    out = tempfile.mktemp()
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + out,
                    "-DincludeScope=compile"], check=True, stdout=subprocess.DEVNULL)
    cp = [p for p in open(out).read().strip().split(":") if not p.endswith(".aar")]
    return ":".join(["target/classes"] + cp)

def main():
    cp = classpath()
    own = sorted(f for f in sources(ROOT) if f not in ALWAYS_OUT)
    others = [os.path.join(r, f) for r in SOURCE_ROOTS[1:] if os.path.isdir(r) for f in sources(r)]
    failing = set()
    outdir = tempfile.mkdtemp()
    while True:
        files = [os.path.join(ROOT, f) for f in own if f not in failing] + others
        with open(outdir + "/args", "w") as a:
            a.write("\n".join('"%s"' % f for f in files))
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-implicit:none",
                            "-sourcepath", outdir, "-d", outdir + "/out", "-cp", cp, "-encoding", "UTF-8",
                            "@" + outdir + "/args"], capture_output=True, text=True)
        bad = set()
        for m in re.finditer(r"^(\S+\.java):\d+: error", r.stderr, re.M):
            p = os.path.normpath(m.group(1))
            if p.startswith(ROOT + "/"):
                bad.add(os.path.relpath(p, ROOT))
            else:
                print("error outside src/main/java:", p, file=sys.stderr)
        if r.returncode == 0:
            break
        if not bad:
            print(r.stderr[-3000:], file=sys.stderr)
            sys.exit(1)
        failing |= bad
        print("set aside %d (now %d)" % (len(bad), len(failing)), file=sys.stderr)
    pom = open("pom.xml").read()
    lines = "".join("            <exclude>%s</exclude>\n" % f for f in sorted(failing))
    pom = re.sub(r"(<!--STAGED-BEGIN-->\n).*?(\s*<!--STAGED-END-->)",
                 lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print("%d of %d files compile; %d staged out" % (len(own) - len(failing), len(own), len(failing)))

main()
