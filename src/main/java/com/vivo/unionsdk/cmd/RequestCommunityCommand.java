package com.vivo.unionsdk.cmd;

/** Asks for the game's community (forum) information. */
public class RequestCommunityCommand extends BaseCommand {
}
