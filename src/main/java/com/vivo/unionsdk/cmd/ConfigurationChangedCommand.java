package com.vivo.unionsdk.cmd;

/** Tells the service app that the game's configuration (orientation) changed. */
public class ConfigurationChangedCommand extends BaseCommand {
}
