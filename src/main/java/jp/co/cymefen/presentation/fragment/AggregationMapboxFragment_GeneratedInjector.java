package jp.co.cymefen.presentation.fragment;

/**
 * Entry point that takes an AggregationMapboxFragment whose members are to be filled.
 */
public interface AggregationMapboxFragment_GeneratedInjector {
  void injectAggregationMapboxFragment(AggregationMapboxFragment aggregationMapboxFragment);
}
