// Stand-in for the appbase library's BaseFragment: inflates Layout() once and then runs Start().
package com.phyrus.appbase.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	protected int layout;
	private View view = null;

	public abstract void Layout();

	public abstract void Start();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(view == null) {
			Layout();
			view = inflater.inflate(layout, container, false);
			Start();
		}
		else if(view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	public Context getContext() {
		return getActivity();
	}
}
