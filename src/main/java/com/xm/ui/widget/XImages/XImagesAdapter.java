/*
 * Shows image thumbnails from one directory through a fixed pool of views that is reused by
 * position modulo the pool size. UpdateList fills the path list, and getView records the last
 * position shown. Two ThumbnailLoader threads call the synchronized takeNextSlot, which rebuilds a
 * position-ordered queue around that position and hands out one entry. Each thread decodes a
 * thumbnail and posts it to the handler made in the constructor. That handler installs the bitmap
 * only if the pooled slot still maps to the same position, and clearing running ends the loader
 * loops.
 */
package com.xm.ui.widget.XImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xm.ui.base.APP;
import com.xm.ui.widget.listener.OnSelectedImageListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class XImagesAdapter extends BaseAdapter implements View.OnClickListener
{
	public IImagesAdapter  viewFactory;
	public View[] views = null;
	public ImageSlot[]	 slots = null;
	 public ArrayList<ImageSlot> pendingSlots = new ArrayList<ImageSlot>();
	public ArrayList<String>	imagePaths		  = new ArrayList<String>();
	/**
	 * Static, so every instance and getView read the value the most recent constructor set.
	 */
	public static int			poolSize;
	 public boolean running = true;
	  public OnSelectedImageListener selectedListener;
	  public int pageSize=0;
	  public Handler handler;
	  public int loadingCount=0;
	  public int lastIndex=0;
	  public int currentPosition=-1;
	  public int windowStart=0;
	  public int windowEnd=0;
	public XImagesAdapter(Context context,IImagesAdapter vFactory)
	{
		viewFactory=vFactory;	
		// Cell height is a quarter of the screen width, matching four columns of square cells.
		int imgH=context.getResources().getDisplayMetrics().widthPixels/4;
        //空格除以2，四舍五入取整
        pageSize=(context.getResources().getDisplayMetrics().heightPixels+imgH/2)/imgH*4;
        poolSize = pageSize*3;
		System.out.println("N_IMAGE_SIZE:"+XImagesAdapter.poolSize);
	    views=new View[poolSize];
	    slots=new ImageSlot[poolSize];
	    for (int i=0;i<poolSize;i++)
		{
			// The pool views are created once here, and getView only ever returns one of them.
			views[i]=viewFactory.NewView(context);
	        ImageView im=viewFactory.GetImageView(views[i]);
	        im.setAdjustViewBounds(true);
	        im.setScaleType(ImageView.ScaleType.FIT_XY);
	        ImageSlot slot=new ImageSlot();
            // Position -1 marks the slot as unassigned, so the first window rebuild queues it.
            slot.position=-1;
            slot.slotIndex=i;
            slots[i]=slot;
        }
	    
	    // A what==1 message carries a decoded ImageSlot. loadingCount is incremented by the loader
	    // and decremented here, which bounds how many results wait to be installed.
	    handler=new Handler()
	    {
	          @Override
	          public void handleMessage(Message msg)
	          {
	              super.handleMessage(msg);
	              if (msg.what==1)
	              {
	            	  loadingCount--;
	            	  ImageSlot slot= (ImageSlot) msg.obj;
	            	  ImageSlot pooled=slots[slot.slotIndex];
	            	  // If the pooled slot was reassigned to another position while decoding, the
	            	  // result is dropped instead of showing the wrong image.
	            	  if (slot.bitmap!=null&&pooled.position==slot.position)
	            	  {
	            		  ImageView target=viewFactory.GetImageView(views[slot.slotIndex]);
		            	  if (target !=null)
		            	  {
	    	        		  if (slots[slot.slotIndex].bitmap!=null)
		            	      {
		            	    	  slots[slot.slotIndex].bitmap=null;
		            	      }
		            	      slots[slot.slotIndex].bitmap=slot.bitmap;
	            	    	  target.setImageBitmap(slots[slot.slotIndex].bitmap);
		            	  }
	            		  slot.bitmap=null;
	            		  System.gc();
	            	  }
	              }
	          }
	    };
	    //启动2个线程解析图片
	    new ThumbnailLoader(handler).launch();
	    // Both threads share the queue through the synchronized takeNextSlot.
	    new ThumbnailLoader(handler).launch();
	}
	
	public void Destoy()
	{
		this.running = false;
	}
	public void SetDefultBmp(Bitmap d)
	{
	}
	public void SetSelectedListener(OnSelectedImageListener selectedListener)
	{
		this.selectedListener = selectedListener;
	}
	/**
	 * Walks listFiles in reverse order and keeps regular files whose path ends with exName and
	 * whose name contains filter; an empty filter keeps all of them. A missing or unreadable
	 * directory leaves the list empty and returns 0.
	 */
	public synchronized int UpdateList(String dir, String exName, String filter)
	{
		imagePaths.clear();
		File file = new File(dir);
		if (file.exists())
		{
			File[] fileArr = file.listFiles();
			if (fileArr != null)
			{
				for (int i = fileArr.length - 1; i > -1; i--)
				{
					String fileName = fileArr[i].getPath();
					if (fileArr[i].isFile() && fileName.endsWith(exName))
					{
						if (filter.equals("") || fileArr[i].getName().contains(filter))
							imagePaths.add(fileName);
					}
				}
			}
		}
		notifyDataSetChanged();
		if (imagePaths.size() > 0)
			views[0].setTag(imagePaths.get(0));
		return imagePaths.size();
	}

	
	@Override
	public int getCount()
	{
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView,
			final ViewGroup parent)
	{
		System.out.println("TEST_AA:" + position);
		// convertView is ignored. Example: with poolSize 84, position 90 uses view 6, the same
		// view as position 6.
		View v = views[position%XImagesAdapter.poolSize];
		v.setOnClickListener(this);
		// Position 0 never moves currentPosition, so takeNextSlot's window follows only other
		// positions.
		if (position!=0)
			currentPosition=position;
		return v;
	}
	
	@Override
	public void onClick(View v)
	{
        selectView((ImageView)v);
	}

	// rebuilds the load queue around the last shown position and hands out the next slot to decode
	public synchronized  ImageSlot takeNextSlot() 
    {
		            
        // The queue is rebuilt only when the shown position has changed since the last call.
        if(currentPosition != lastIndex) 
        {
        	
            lastIndex = currentPosition;
            // The window is centred on the last position. With poolSize 84 and position 100 it
            // spans 58 to 142, clipped to 0 and the list size.
            windowStart = lastIndex-XImagesAdapter.poolSize/2;
            if(windowStart<0)
                windowStart = 0;
            windowEnd = windowStart+XImagesAdapter.poolSize;
            if(windowEnd>imagePaths.size())
            	windowEnd = imagePaths.size();
            for (int i=windowStart;i<windowEnd;i++)
            {
            	int idx=i%XImagesAdapter.poolSize;
            	ImageSlot slot=slots[idx];
                // A slot already holding this position is not queued again, so each position is
                // queued once per reassignment.
                if (slot.position!=i)
                {
                	slot.position=i;
                	ImageSlot newSlot=new ImageSlot();
                	newSlot.slotIndex=idx;
                	newSlot.position=i;
                	 System.out.println("TEST_ADD0:"+i+"  "+idx);
                    //insert
                    int k=pendingSlots.size();
                    if (k>0)
                    {
                    	k--;
                    	while (k>0)
                        {
                    		if (pendingSlots.get(k).position>i)
                    		   k--;
                    		else
                    			break;
                        }
                    	if (k<pendingSlots.size())
                          k++;
                    	pendingSlots.add(k, newSlot);
                    }
                    else 
                    	pendingSlots.add(newSlot);
                }
                else 
                	 System.out.println("TEST_ADD1:"+i+"  "+idx);
            }
         }
        // Once more than 16 decoded results are waiting for the handler, loaders get nothing and
        // sleep.
        if(loadingCount > 16) 
        {
            
           return null;
        }
        if (pendingSlots.isEmpty())
        	return null;
        // Example: position 100 with pageSize 28 gives 68, so the first queued entry at or after
        // position 68 is chosen. If none qualifies, pos stays 0 and the lowest position is taken.
        int preferredStart=currentPosition-pageSize-4;
        if (preferredStart<0) 
        	preferredStart=0; 
        //remove none and start finding pos			
        int pos=0;
        for (int i=0;i<pendingSlots.size();i++)
        {
        	ImageSlot slot=pendingSlots.get(i);
        	// Entries outside the current window are discarded while searching.
        	if (slot.position<windowStart||slot.position>=windowEnd)
        	{	
        		pendingSlots.remove(i);
        		 System.out.println("TEST_DEL:"+slot.position+"  "+slot.slotIndex);
        		continue;
        	}
        	if (slot.position>=preferredStart)
        	{
        		pos=i;break;
        	}
        }
        	
        if (pendingSlots.isEmpty())
        	return null;
        if (pos>=pendingSlots.size())
        	pos=0;
        ImageSlot slot=pendingSlots.get(pos);
        //remove this slot
        pendingSlots.remove(pos);
        System.out.println("TEST_ADD2:"+slot.position+" Last:"+currentPosition+" page:"+pageSize);
        return slot;
         
    }
	
	
	public class ThumbnailLoader extends Thread 
	{	    
		public Handler resultHandler;
        public ThumbnailLoader(Handler handler)
        {
        	 resultHandler=handler; 
        }
	    public void launch() 
	    {
	        start();
	    }

	    @Override
	    public void run() 
	    {
	        // Loops until running is cleared. When no slot is available it sleeps 4 ms and asks
	        // again.
	        while (running) 
	        {
	            ImageSlot slot = takeNextSlot();
	            if (slot == null)
	            {
	                try 
	                {
	                    Thread.sleep(4L);
	                } 
	                catch (InterruptedException e) 
	                {
	                    
	                }
	                continue;
	            }
	           // The window may have moved since the slot was taken, so stale slots are skipped
	           // without decoding.
	           if (slot.position>=windowStart && slot.position<windowEnd)
	           {
	              String path = getImagePath(slot.position);
	             //for video do not find result so play icon will be show
	            if (path != null && new File(path).isFile())
	            {
	            	  slot.bitmap = getImageThumbnail(path, 180, 180);                
	            	  if(slot.bitmap != null)
	            	  { 
	            		  // Counted here and matched by the decrement in the handler.
	            		  loadingCount++;
	            		  Message message = new Message();
	            		  message.what=1;
	            		  message.obj=slot;
	            		  resultHandler.sendMessage(message);
	            	  }
	            	  else 
	            		 slot.bitmap=null;
	             }
	           }
	        }
	    }
		  
	}

	// Under the lock UpdateList holds while it refills the list; null once position is past its end.
	public synchronized String getImagePath(int position)
	{
		if (position >= imagePaths.size())
			return null;
		String path = imagePaths.get(position);
		// Any other extension has its last three characters swapped for jpg. For example, a.mp4 is
		// looked up as a.jpg.
		if (!path.endsWith(".bmp") && !path.endsWith(".jpg"))
		{
			int i = path.length() - 3;
			path = path.substring(0, i) + "jpg";
		}
		return path;
	}

	public void selectView(ImageView view)
	{
		// Dims the tapped view, then tells the listener if one is set.
		view.setAlpha(196);
		OnSelectedImageListener listener = this.selectedListener;
		if (listener != null)
			listener.OnSelectedImage(view);
	}
	/**
	 * Pairs a pool index with the list position it currently shows and, in transit, its decoded
	 * bitmap.
	 */
	public class ImageSlot
    {
       public Bitmap bitmap=null;
       public int position=0;
       public int slotIndex=0;
    }
	
	/**
	 * Sample factor along the shorter source side, or 1 if the source already fits. Example:
	 * 4000x3000 to 180x180 gives round(3000/180) = 17.
	 */
	public static int GetSampleSize(int w0, int h0, int w1, int h1)
	{
		int inSampleSize = 1;
		if (h0 > h1 || w0 > w1)
		{
			if (w0 > h0)
				inSampleSize = Math.round((float) h0 / (float) (h1));
			else
				inSampleSize = Math.round((float) w0 / (float) (w1));
		}
		return inSampleSize;
	}

	/**
	 * Decodes at full size and returns null if the file cannot be opened.
	 */
	public static Bitmap LoadImage(String path)
	{
		Bitmap bitmap = null;
		try (FileInputStream in = new FileInputStream(path))
		{
			bitmap = android.graphics.BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The first decode reads only the bounds. The sample factor is the smaller integer ratio, at
	 * least 1; for example, 4000x3000 to 180x180 gives min(22, 16) = 16. The decoded image is then
	 * centre-cropped to width x height, and the intermediate bitmap is recycled. A non-positive
	 * size means the source size is used.
	 */
	public static Bitmap getImageThumbnail(String path, int width, int height)
	{
	      BitmapFactory.Options options = new BitmapFactory.Options();
	      options.inJustDecodeBounds = true;
	      BitmapFactory.decodeFile(path, options);    
	      options.inJustDecodeBounds = false;
	      
	      int h = options.outHeight;
	      int w = options.outWidth;
	      if (width <= 0 )
	      {
	    	  width=w;
	      }
	      if ( height <= 0)
	      {
	    	  height=h;
	      }
	      
	      int beWidth = w / width;
	      int beHeight = h /height;
	      int be = 1;
	      if (beWidth < beHeight) {
	          be = beWidth;
	      } else {
	          be = beHeight;
	      }
	      if (be <= 0) {
	          be = 1;
	      }
	      
	      options.inSampleSize = be;
	      
	      Bitmap bit=BitmapFactory.decodeFile(path, options);
	      return ThumbnailUtils.extractThumbnail(bit,width,height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT );
	}
	/**
	 * Grabs a frame of the given kind, then crops and scales it to width x height. Returns null
	 * when no frame is produced.
	 */
	public static Bitmap getVideoThumbnail(String path, int width, int height, int kind)
	{
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
		
		if (bitmap != null)
		{
			System.out.println("w"+bitmap.getWidth());
			System.out.println("h"+bitmap.getHeight());
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		}
		return bitmap;
	}
	/**
	 * Reads the bounds first so GetSampleSize can pick the factor before the real decode.
	 */
	public static Bitmap LoadImage(String path, int width, int height)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int inSampleSizeW = GetSampleSize(opts.outWidth, opts.outHeight, width, height);
		opts.inSampleSize = inSampleSizeW;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
	
}
