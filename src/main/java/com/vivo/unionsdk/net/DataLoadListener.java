package com.vivo.unionsdk.net;

/** The outcome of a DataLoader request: the parsed result, or the failure (ApiResponse code 0 I/O, 1 parse, 2 no response). */
public interface DataLoadListener {

    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(ApiResponse error);
}
