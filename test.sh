#!/bin/bash
# Builds target/app.apk from src/main at R.java's ids, then tests it.
set -e
m=src/main r=src/main/java/com/evlato/memoirs7962/R.java t=target p=0 f=0
ids() { awk '/class/{t=$(NF-1)} /int /{sub(/.* /,"");sub(/;/,"");print t"/"$0}' $1 | sort; }
rm -rf $t && mkdir -p $t/gen && javac -d $t $r
ids $r | sed 's/^/com.evlato.memoirs7962:/;s/Base_/Base./;s/Theme_/Theme./' > $t/ids
aapt2 compile --dir $m/res -o $t/res.zip
aapt2 link -o $t/app.apk -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version 21 --manifest $m/AndroidManifest.xml --stable-ids $t/ids --java $t/gen $t/res.zip
check() { if [ "$2" = "$3" ]; then p=$((p+1)); else echo "FAIL $1: $2"; f=$((f+1)); fi; }
check "R made by aapt" "$(ids $t/gen/com/evlato/memoirs7962/R.java)" "$(ids $r)"
check "layout ids" "$(aapt2 dump xmltree --file res/layout/activity_main.xml $t/app.apk | awk '/E: /{e=$2} /:id\(/{sub(/.*=/,"");printf e$0}')" "ProgressBar@0x7f08015fWebView@0x7f0801e6"
echo "$p passed, $f failed"; [ $f = 0 ]
