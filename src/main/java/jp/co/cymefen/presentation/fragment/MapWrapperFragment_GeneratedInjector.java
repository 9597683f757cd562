package jp.co.cymefen.presentation.fragment;

/**
 * Entry point that takes a MapWrapperFragment whose members are to be filled.
 */
public interface MapWrapperFragment_GeneratedInjector {
  void injectMapWrapperFragment(MapWrapperFragment mapWrapperFragment);
}
