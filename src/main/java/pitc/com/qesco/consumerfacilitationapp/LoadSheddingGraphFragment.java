package pitc.com.qesco.consumerfacilitationapp;

/**
 * Shows the feeder's load shedding graph.
 */
public class LoadSheddingGraphFragment extends WebPageFragment {

    @Override
    String pageUrl() {
        return LoadSheddingGraphActivity.graphUrl;
    }
}
