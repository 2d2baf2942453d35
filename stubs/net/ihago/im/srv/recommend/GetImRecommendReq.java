// Stand-in for the server's IM-tab recommendation request (proto).
package net.ihago.im.srv.recommend;

public final class GetImRecommendReq {
    /** Hot-room recommendations shown today. */
    public final Integer hot_show_count;

    private GetImRecommendReq(Integer hotShowCount) {
        hot_show_count = hotShowCount;
    }

    public static final class Builder {
        private Integer mHotShowCount = 0;

        public Builder hot_show_count(Integer count) {
            mHotShowCount = count;
            return this;
        }

        public GetImRecommendReq build() {
            return new GetImRecommendReq(mHotShowCount);
        }
    }
}
