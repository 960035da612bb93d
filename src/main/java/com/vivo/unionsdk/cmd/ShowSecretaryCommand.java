package com.vivo.unionsdk.cmd;

/** Opens the secretary page. */
public class ShowSecretaryCommand extends BaseCommand {
}
