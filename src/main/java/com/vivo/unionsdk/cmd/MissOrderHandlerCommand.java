package com.vivo.unionsdk.cmd;

/** Tells the service app that the game handles lost orders. */
public class MissOrderHandlerCommand extends BaseCommand {
}
