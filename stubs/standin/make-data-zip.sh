#!/bin/sh
# Makes src/main/res/raw/data.zip (R.raw.data, the data a first start imports: SyncService.initZipProjects) from the
# stand-in's answers to the app's built-in key, as given for the app's own host: 0_data.json (the project list),
# <id>_data.json (each project), the list's flags under img/ and the projects' files under 149/ (the default root).
# Run from the project root after `mvn -q -B test-compile` (which makes the certificate).
set -e
out=target/data-zip
mvn -q -B dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/standin.cp
keytool -exportcert -rfc -alias standin -keystore target/tls/standin.p12 -storepass changeit > target/tls/standin.pem
rm -f target/standin.url
java -cp target/classes:$(cat target/standin.cp) standin.StandIn > target/standin.url &
pid=$!
trap 'kill $pid' EXIT
while [ ! -s target/standin.url ]; do sleep 0.2; done
get() {
    curl -sSf --cacert target/tls/standin.pem -H "Host: beacons.example" -H "Authorization: Bearer YOUR_AUTH_CODE" \
        "$(cat target/standin.url)/$@"
}
rm -rf $out && mkdir -p $out
get api/projects > $out/0_data.json
for id in $(jq '.data[].Id' $out/0_data.json); do get api/projects/$id/ > $out/${id}_data.json; done
for f in $(jq -r '.data[].LanguageIcon' $out/0_data.json | sort -u); do get $f --create-dirs -o $out/$f; done
for f in $(jq -r '.. | strings | select(test("^(img|audio)/"))' $out/*_data.json | sort -u); do
    get $f --create-dirs -o $out/149/$f
done
mkdir -p src/main/res/raw && rm -f src/main/res/raw/data.zip
(cd $out && zip -qrX ../../src/main/res/raw/data.zip .)
