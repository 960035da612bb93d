package com.vivo.unionsdk.cmd;

/** Tells the service app that the game's session reconnected. */
public class ClientReconnectRemoteCommand extends BaseCommand {
}
