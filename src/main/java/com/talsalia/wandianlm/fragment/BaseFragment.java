/*
 * Fixes the order of fragment setup inside onCreateView. Variables come first, then the view built
 * by initViews, then listeners, then loadData on that same view. That view is returned as the
 * fragment's root.
 */
package com.talsalia.wandianlm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initVariables();
		View view = initViews(inflater, container, savedInstanceState);
		initListener();
		loadData(view);
		return view;
	}

	public abstract void initVariables();

	public abstract View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	public abstract void initListener();

	public abstract void loadData(View view);
}
