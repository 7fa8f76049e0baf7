#!/usr/bin/env bash
# Starts a CVS pserver on 127.0.0.1:2401 for the connection tests (run as root on Debian):
# repository /srv/cvsroot, user alice with password secret (mapped to the system user cvsuser),
# and a module "mod" holding a.txt and sub/b.txt.
set -euo pipefail

if ! command -v cvs >/dev/null || ! command -v socat >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq cvs socat >/dev/null
fi
id cvsuser >/dev/null 2>&1 || useradd -m cvsuser   # pserver refuses to log in as root

root=/srv/cvsroot
if [ ! -d $root/CVSROOT ]; then
    mkdir -p /srv
    cvs -d $root init
    echo "alice:$(perl -e 'print crypt("secret", "ab")'):cvsuser" > $root/CVSROOT/passwd
    echo SystemAuth=no >> $root/CVSROOT/config
    echo UserAdminOptions=klmu >> $root/CVSROOT/config   # admin -k, -l, -u and -m (log message) for every user
    seed=$(mktemp -d)
    mkdir -p $seed/sub
    echo "first file" > $seed/a.txt
    echo "second file" > $seed/sub/b.txt
    (cd $seed && cvs -Q -d $root import -m init mod vendor start)
    rm -rf $seed
    chown -R cvsuser $root
fi
# The ext sessions of sshd-setup.sh's user sshcvs may work on this repository too: both users are
# in the group cvsrepo, which may write every folder, and setgid folders pass the group on.
getent group cvsrepo >/dev/null || groupadd cvsrepo
usermod -aG cvsrepo cvsuser
chgrp -R cvsrepo $root
find $root -type d -exec chmod g+ws {} +

# nofork: cvs answers on the socket itself, so no relay can drop its last line when it exits.
if ! (exec 3<>/dev/tcp/127.0.0.1/2401) 2>/dev/null; then
    setsid nohup socat TCP-LISTEN:2401,bind=127.0.0.1,reuseaddr,fork \
        EXEC:"cvs -f --allow-root=$root pserver",nofork >/dev/null 2>&1 < /dev/null &
    for i in $(seq 50); do
        (exec 3<>/dev/tcp/127.0.0.1/2401) 2>/dev/null && break
        sleep 0.1
    done
fi
