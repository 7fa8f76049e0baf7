#!/usr/bin/env bash
# Starts an sshd on 127.0.0.1:2222 and :2223 for the ext (built-in SSH) tests (run as root on
# Debian), with its own host key and config in /srv/sshd: user sshcvs (password secret) may log in
# by password, keyboard-interactive or the key /srv/sshd/client_rsa (passphrase secret); on 2223
# the password method is off, so a password goes by keyboard-interactive. The user runs
# `cvs server` on the repository /srv/sshroot, which holds a module "mod" with a.txt, or on the
# pserver's /srv/cvsroot (.ci/pserver-setup.sh): both users write both through the group cvsrepo.
set -euo pipefail

if [ ! -x /usr/sbin/sshd ] || ! command -v cvs >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq openssh-server cvs >/dev/null
fi

dir=/srv/sshd
mkdir -p $dir /run/sshd
id sshcvs >/dev/null 2>&1 || useradd -m -s /bin/sh sshcvs
echo sshcvs:secret | chpasswd
[ -f $dir/host_ecdsa ] || ssh-keygen -q -t ecdsa -N '' -f $dir/host_ecdsa
# PEM, because j2ssh-maverick reads no newer OpenSSH key format.
[ -f $dir/client_rsa ] || ssh-keygen -q -t rsa -b 2048 -m PEM -N secret -f $dir/client_rsa
home=$(getent passwd sshcvs | cut -d: -f6)
install -d -o sshcvs -m 700 $home/.ssh
install -o sshcvs -m 600 $dir/client_rsa.pub $home/.ssh/authorized_keys

# j2ssh-maverick signs keys only with ssh-rsa (SHA-1), which OpenSSH no longer accepts by default.
cat > $dir/sshd_config <<EOF
HostKey $dir/host_ecdsa
ListenAddress 127.0.0.1
PidFile $dir/sshd.pid
AllowUsers sshcvs
UsePAM yes
PasswordAuthentication yes
KbdInteractiveAuthentication yes
PubkeyAuthentication yes
PubkeyAcceptedAlgorithms +ssh-rsa
Match LocalPort 2223
    PasswordAuthentication no
EOF

root=/srv/sshroot
if [ ! -d $root/CVSROOT ]; then
    cvs -d $root init
    seed=$(mktemp -d)
    echo "first file" > $seed/a.txt
    (cd $seed && cvs -Q -d $root import -m init mod vendor start)
    rm -rf $seed
    chown -R sshcvs $root
fi
getent group cvsrepo >/dev/null || groupadd cvsrepo
usermod -aG cvsrepo sshcvs
chgrp -R cvsrepo $root
find $root -type d -exec chmod g+ws {} +

if ! (exec 3<>/dev/tcp/127.0.0.1/2222) 2>/dev/null; then
    /usr/sbin/sshd -f $dir/sshd_config -p 2222 -p 2223
    for i in $(seq 50); do
        (exec 3<>/dev/tcp/127.0.0.1/2222) 2>/dev/null && break
        sleep 0.1
    done
fi
