package com.vivo.unionsdk.cmd;

/** Registers the game for the secretary (message) service. */
public class RegisterSecretaryCommand extends BaseCommand {
}
