package com.qq.e.comm.pi;

/**
 * A host ad that takes part in bidding. Bid reports (util.ReportHelper) are kept apart per
 * bidding ad.
 */
public interface IBidding {
}
