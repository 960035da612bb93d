package com.vivo.unionsdk.cmd;

/** Asks for the ms-channel information. */
public class QueryMsChannelCommand extends BaseCommand {
}
