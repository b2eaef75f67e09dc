#!/bin/sh
# Makes the key stores of the stub HTTPS page (stubs/server) and of HttpsTestActivity, with the JDK's
# keytool; the BKS trust store through the BouncyCastle jar that Robolectric brings into ~/.m2.
# Passwords: the app's as written in HttpsTestActivity, serverpw for the server's stores.
set -e
cd "$(dirname "$0")"
BC=$(ls ~/.m2/repository/org/bouncycastle/bcprov-jdk18on/*/bcprov-jdk18on-*.jar | sort -V | tail -1)
rm -f ./*.p12 client.truststore ./*.crt
gen() { keytool -genkeypair -alias "$1" -keyalg RSA -keysize 2048 -dname "CN=$2" -validity 3650 -storetype PKCS12 -keystore "$3" -storepass "$4" ${5:+-ext "$5"}; }
gen server localhost server.p12 serverpw SAN=dns:localhost,ip:127.0.0.1   # 127.0.0.1 is checked as its name, localhost
gen elsewhere elsewhere.example elsewhere.p12 serverpw   # a trusted server certificate for another host
gen client uu-client client.p12 KEYSTORE_PASSWORD
gen stranger stranger stranger.p12 KEYSTORE_PASSWORD   # a client the server does not trust
keytool -exportcert -rfc -alias server -keystore server.p12 -storepass serverpw -file server.crt
keytool -exportcert -rfc -alias elsewhere -keystore elsewhere.p12 -storepass serverpw -file elsewhere.crt
keytool -exportcert -rfc -alias client -keystore client.p12 -storepass KEYSTORE_PASSWORD -file client.crt
keytool -importcert -noprompt -alias server -file server.crt -storetype BKS -keystore client.truststore \
  -storepass TRUSTSTORE_PASSWORD -providerclass org.bouncycastle.jce.provider.BouncyCastleProvider -providerpath "$BC"
keytool -importcert -noprompt -alias elsewhere -file elsewhere.crt -storetype BKS -keystore client.truststore \
  -storepass TRUSTSTORE_PASSWORD -providerclass org.bouncycastle.jce.provider.BouncyCastleProvider -providerpath "$BC"
keytool -importcert -noprompt -alias client -file client.crt -storetype PKCS12 -keystore server-trust.p12 -storepass serverpw
rm -f ./*.crt
