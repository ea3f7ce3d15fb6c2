package com.obberel.kindergarten.tools.download;

/**
 * Interface a implementer pour recevoir une mise a jour des informations sur la progression du telechargement du fichier
 */

public interface DownloadProgressListener {

	/**
	 * Cette methode doit etre appelee pour informer les auditeurs sur le nombre actuel d'octets telecharges
	 * 
	 * @param downloadSize   le nombre d'octets telecharges jusqu'a present
	 */
	public void onDownloadSize(int downloadSize);
}
