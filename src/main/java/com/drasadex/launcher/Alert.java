/*
 * Wraps a message and title and shows them in a modal Swing error dialog, with an icon loaded from
 * a relative images path; building an Alert shows nothing until show is called.
 */
package com.drasadex.launcher;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class Alert {
	private String message, title;

	public Alert(String message, String title) {
		this.message = message;
		this.title = title;
	}

	public void show() {

		ImageIcon img = new ImageIcon("images/erreur.png");
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, img);
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
