package com.obberel.kindergarten.tools.city.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adaptateur pour la roue.
 */
public interface WheelViewAdapter {
	/**
	 * Obtenir le nombre de elements
	 * @return le nombre de elements
	 */
	public int getItemsCount();

	/**
	 * Obtenir le element de vue
	 * @param index le index de l'element a obtenir
	 * @param cachedView une vue de recyclage ou null
	 * @param parent le parent sur lequel il sera attache
	 * @return le element de vue
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * Obtenir la vue de element vide
	 * @param cachedView une vue de recyclage ou null
	 * @param parent le parent sur lequel il sera attache
	 * @return le element de vide
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Enregistre un observateur d'ensemble de donnees
	 * @param observer l'observateur a enregistrer
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Annule l'enregistrement d'un observateur d'ensemble de donnees
	 * @param observer l'observateur a desinscrire
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
