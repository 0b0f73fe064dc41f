/*
 * Writes bytes directly to a RandomAccessFile and lets callers jump back to named positions to
 * rewrite earlier output. mark stores each name and its file pointer in two parallel lists at the
 * same index. seekToMark saves the current pointer before seeking, so restoreSavedPosition can
 * return there afterwards. finish truncates the file at the current pointer.
 */
package LanriLor;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

class RandomAccessWriter implements Output
{
	private boolean closeOnFinish = false;
    public void setCloseOnFinish( boolean b ) { closeOnFinish = b; }
    
    private RandomAccessFile	_file;

    long    savedPosition = 0L;
    Vector  marks = new Vector();
    Vector  markPositions = new Vector();
    
    public RandomAccessWriter( RandomAccessFile file )
    {
        _file = file;
    }

    public void    write( byte[] buffer, int offset, int length ) throws IOException
    {
        _file.write( buffer, offset, length );
    }

    public void    writeByte( int b ) throws IOException { _file.write(  b  );  }

    public void    flush() throws IOException {}
    
    public void    finish() throws IOException
    {
        try {
            _file.setLength( _file.getFilePointer() );
        } finally {
            // Sits in finally, so the file is still closed when setLength throws.
            if ( closeOnFinish ) { _file.close(); }
        }
    }

    public boolean isMarkSupported() { return false; }
    
    public void    mark( String markName ) throws IOException
    {
        marks.add( markName );
        markPositions.add( new Long( _file.getFilePointer() ) );
    }

    public boolean seekToMark( String markName ) throws IOException
    {
        // Overwritten on every call, even when no mark matches.
        savedPosition = _file.getFilePointer();
        
        // Searching from the end makes the latest mark win: with marks "a", "b", "a", seeking "a"
        // uses index 2.
        for ( int i = marks.size() - 1; i >= 0; i-- )
        {
            if ( marks.get( i ).equals( markName ) )
            {
                _file.seek( ((Long) markPositions.get( i )).longValue() );
                
                return true;
            }
        }
        
        return false;
    }

    public void    truncateAtPosition() throws IOException
    {
        _file.setLength( _file.getFilePointer() );
    }
    
    public void    restoreSavedPosition() throws IOException { _file.seek( savedPosition ); }
    
}
