/*
 * Keeps searchField input digit-first. A single character typed at position 0 must be a digit;
 * otherwise a toast is shown and the field cleared. Later single letters are upper-cased and other
 * non-digits are dropped. Longer input, such as a paste, clears the field when it starts with a
 * letter.
 */
package com.galranix.citybus;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

class DigitFirstInputFilter implements InputFilter
{
	final MainActivity activity;
	
	DigitFirstInputFilter(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
	{	
		Log.d("", "src="+source+"start="+start+"end="+end+"dstart="+dstart+"dend="+dend);
		
		if(source.length()<2)
		{
			if(!source.equals(""))
			{
				if(dstart == 0)
				{
					if(!source.toString().matches("[0-9]"))
					{
						Toast.makeText(activity, "First character should be a digit.", Toast.LENGTH_SHORT).show();
						activity.searchField.setText("");
						return "";
					}
					
				}

				else
				{
					// For example, 'b' typed after "12" (dstart 2) returns "B", while '-' returns
					// "" so nothing is inserted.
					if(Character.isLetter(source.charAt(0)))
					{
						if(Character.isLowerCase(source.charAt(0)))
							return source.toString().toUpperCase();
						
					}
					else if(!Character.isDigit(source.charAt(0)))
					{
						return "";
					}
				}
			}
		}
		else
		{
			String firstChar = source.toString().substring(0, 1);
			Log.d("", "firstChar="+firstChar);
			if(Character.isLetter(firstChar.charAt(0)))
			{
				activity.searchField.setText("");
				return "";
			}
		}		
		
   		return source;
	}
}
