#!/usr/bin/env python3
"""Compute the Gradle-like transitive closure of the AndroidX roots and print a flat
Maven <dependencies> block (every entry with <exclusions>*:*</exclusions>, explicit <type>).

Why: AndroidX POMs (published by Gradle) often reference AAR-only artifacts without
<type>aar</type> (Maven then asks for a .jar that does not exist -> 404), use exact ranges
like [1.7.6] that clash under Maven's nearest-wins, and rely on Gradle's highest-wins.
This script resolves highest-wins, decides jar/aar from each POM's <packaging>, skips the
KMP "root" redirect artifacts, and emits a flat list. It is only needed when versions change;
its output is pasted into pom.xml between the GENERATED markers (or use --write pom.xml).
POMs are downloaded by Maven itself (dependency:resolve on a throwaway pom, type pom, no transitives).

usage: tools/gen-aar-closure.py [--write pom.xml]
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

# ---- roots (groupId, artifactId, version) ----
MAIN_ROOTS = [
    ("androidx.compose.runtime", "runtime-android", "1.8.2"),
    ("androidx.compose.ui", "ui-android", "1.8.2"),
    ("androidx.compose.foundation", "foundation-android", "1.8.2"),
    ("androidx.compose.material3", "material3-android", "1.3.2"),
    ("androidx.compose.material", "material-icons-core-android", "1.7.8"),
    ("androidx.activity", "activity-compose", "1.10.1"),
    ("org.jetbrains.kotlinx", "kotlinx-coroutines-android", "1.8.1"),
    ("androidx.work", "work-runtime", "2.10.0"),
]
TEST_ROOTS = [
    ("androidx.test", "monitor", "1.8.0"),   # Robolectric 4.18.1 brings it as an AAR
]
SKIP_GROUPS = ("org.jetbrains.kotlin",)
# versions the registry here does not serve -> nearest served one (same minor line)
FORCE = {("androidx.compose.material", "material-ripple-android"): "1.8.2"}   # 1.7.8 (asked by material3 1.3.2) is not served
ALIGN = [("org.jetbrains.kotlinx", "kotlinx-coroutines-")]   # kotlin-stdlib is pinned in pom.xml to ${kotlin.version}
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:  # qualifiers (alpha, beta, rc) sort below releases
            key.append((1 if p.lower().startswith("rc") else 0, 0, p))
    key.append((1.5, 0, ""))
    return key


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch_poms(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in gavs)
    pom = ("<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
           "<groupId>tmp</groupId><artifactId>pomfetch</artifactId><version>1</version>"
           f"<packaging>pom</packaging><dependencies>{deps}</dependencies></project>")
    d = tempfile.mkdtemp()
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write(pom)
    r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       capture_output=True, text=True)
    if r.returncode != 0:
        for g, a, v in gavs:  # find the culprit(s) one by one
            if not os.path.exists(pom_path(g, a, v)):
                subprocess.run(["mvn", "-B", "-q", "dependency:get", "-Dtransitive=false",
                                f"-Dartifact={g}:{a}:{v}:pom"], capture_output=True)
                if not os.path.exists(pom_path(g, a, v)):
                    print(f"WARNING: POM not served: {g}:{a}:{v}", file=sys.stderr)


def parse(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    packaging = (root.findtext(f"{NS}packaging") or "jar").strip()
    props = {c.tag.replace(NS, ""): (c.text or "").strip() for c in root.findall(f"{NS}properties/*")}
    props["project.version"] = v
    sub = lambda s: re.sub(r"\$\{([^}]*)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    cons = []  # Gradle constraints are published as <dependencyManagement> (keeps AndroidX groups aligned)
    for d in root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
        if (d.findtext(f"{NS}scope") or "") != "import":
            cons.append(((d.findtext(f"{NS}groupId") or "").strip(), (d.findtext(f"{NS}artifactId") or "").strip(),
                         sub((d.findtext(f"{NS}version") or "").strip()).strip("[]").split(",")[0]))
    deps = []
    for d in root.findall(f"{NS}dependencies/{NS}dependency"):
        t = lambda n: (d.findtext(f"{NS}{n}") or "").strip()
        scope = t("scope") or "compile"
        if scope not in ("compile", "runtime") or t("optional") == "true":
            continue
        dv = sub(t("version")).strip("[]").split(",")[0]
        deps.append((t("groupId"), t("artifactId"), dv, t("type") or "jar"))
    return packaging, deps, cons


def closure(roots):
    """highest-version-wins fixed point over edges + constraints, like Gradle"""
    sel = {}
    for g, a, v in roots:
        sel[(g, a)] = max(sel.get((g, a), v), v, key=vkey)
    for _ in range(30):
        seen, order, todo = set(), [], [(g, a) for g, a, _ in roots]
        cand = {ga: [v] for ga, v in ((x[:2], x[2]) for x in roots)}
        cons = {}
        while todo:
            batch = [(g, a, sel[(g, a)]) for g, a in dict.fromkeys(todo) if (g, a) not in seen]
            fetch_poms(batch)
            nxt = []
            for g, a, v in batch:
                seen.add((g, a))
                order.append((g, a))
                info = parse(g, a, v)
                if info is None:
                    continue
                for cg, ca, cv in info[2]:
                    if cv:  # a constraint on the KMP root also pins its -android / -jvm variant
                        for suffix in ("", "-android", "-jvm"):
                            cons.setdefault((cg, ca + suffix), []).append(cv)
                for dg, da, dv, _ in info[1]:
                    if dg in SKIP_GROUPS or not dv or "$" in dv:
                        continue
                    dv = FORCE.get((dg, da), dv)
                    cand.setdefault((dg, da), []).append(dv)
                    if (dg, da) not in sel:
                        sel[(dg, da)] = dv
                    nxt.append((dg, da))
            todo = nxt
        new = {ga: max(cand.get(ga, []) + cons.get(ga, []), key=vkey) for ga in order}
        for g, prefix in ALIGN:  # families aligned by a BOM/platform in Gradle metadata
            fam = [ga for ga in order if ga[0] == g and ga[1].startswith(prefix)]
            if fam:
                top = max((new[ga] for ga in fam), key=vkey)
                for ga in fam:
                    new[ga] = top
        if all(sel[ga] == new[ga] for ga in order):
            return {ga: sel[ga] for ga in order}
        sel.update(new)
    raise SystemExit("closure did not converge")


def is_redirect(g, a, v, info):
    """KMP root artifact whose only job is to point at <a>-android / <a>-jvm"""
    if info is None:
        return False
    return any(dg == g and da in (a + "-android", a + "-jvm") and dv == v for dg, da, dv, _ in info[1])


def entries(nodes, scope):
    out = []
    for (g, a), v in sorted(nodes.items()):
        info = parse(g, a, v)
        if is_redirect(g, a, v, info):
            continue
        typ = "aar" if info and info[0] == "aar" else "jar"
        sc = "" if scope == "compile" else f"<scope>{scope}</scope>"
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>{typ}</type>{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>")
    return out


def main():
    allsel = closure(MAIN_ROOTS + TEST_ROOTS)
    main_ga = closure([(g, a, allsel[(g, a)]) for g, a, _ in MAIN_ROOTS])
    main_nodes = {ga: allsel[ga] for ga in main_ga}          # versions as in the test runtime
    test_nodes = {ga: v for ga, v in allsel.items() if ga not in main_nodes}
    lines = ["    <!-- BEGIN GENERATED by tools/gen-aar-closure.py: do not edit by hand -->"]
    lines += entries(main_nodes, "compile")
    lines += entries(test_nodes, "test")
    lines.append("    <!-- END GENERATED -->")
    block = "\n".join(lines)
    if len(sys.argv) > 2 and sys.argv[1] == "--write":
        src = open(sys.argv[2]).read()
        src = re.sub(r"    <!-- BEGIN GENERATED.*?<!-- END GENERATED -->", lambda m: block, src, flags=re.S)
        open(sys.argv[2], "w").write(src)
    else:
        print(block)


if __name__ == "__main__":
    main()
