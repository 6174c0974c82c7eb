/*
 * Runs a background thread that fetches cache files for the client. It first tries each request
 * against the local store and its CRC table, and only when that fails does it send a short request
 * over a socket and store the reply. Callers queue work with requestFile, which maps a store index
 * to a per-version store and keys the request by store and file. The thread in run services queued
 * requests in two priority passes, reads replies with readResponse and keeps the connection alive.
 * Finished requests wait in requests until pollCompleted hands them out, and requestFile and stop
 * wake the thread with notify.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.zip.CRC32;

public class CacheLoader implements Runnable {

  /**
   * Shifts the index for the given version whatever its value, while requestFile shifts only above
   * 5. It tests only that file fits within that store's CRC table, not that its entry is nonzero.
   */
  public boolean hasFile(int index, int file, int clientVersion) {
    // Each newer client version keeps its stores two indices further along.
    if (clientVersion == 525) index += 2;
    else if (clientVersion == 562) index += 4;
    else if (clientVersion == 603) index += 6;
    else if (clientVersion == 718) index += 8;
    return file < client.stores[index].crcs.length;
  }

  public void requestFile(int index, int file, int clientVersion, int priority) {
    try {
      int version;
      // Stores 0 to 5 are neither shifted nor searched by the fallback loop below.
      if (index > 5) {
        // A version of -1 takes the running client's revision. With revision 474 the index stays
        // as given, and for store 255 or an unlisted revision clientVersion stays -1.
        if (clientVersion == -1) {
          if (index != 255) {
            if (client.revision == 474) {
              clientVersion = 474;
            } else if (client.revision == 525) {
              clientVersion = 525;
              index += 2;
            } else if (client.revision == 562) {
              clientVersion = 562;
              index += 4;
            } else if (client.revision == 603) {
              clientVersion = 603;
              index += 6;
            } else if (client.revision == 718) {
              clientVersion = 718;
              index += 8;
            }
          }
        } else {
          if (clientVersion == 525) {
            index += 2;
          } else if (clientVersion == 562) {
            index += 4;
          } else if (clientVersion == 603) {
            index += 6;
          } else if (clientVersion == 718) {
            index += 8;
          }
        }
      }

      version = clientVersion;

      // Fall back to the next newer version's store while the file is missing.
      for (int nextVersion = clientVersion;
          index > 5 && index != 255 && version < 718 && index < client.stores.length;
          version = nextVersion) {
        if (file < client.stores[index].crcs.length
            && client.stores[index].crcs[file] != 0) {
          break;
        }

        index += 2;
        if (version == 474) {
          nextVersion = 525;
        } else if (version == 525) {
          nextVersion = 562;
        } else if (version == 562) {
          nextVersion = 603;
        } else if (version == 603) {
          nextVersion = 718;
        }
      }

      // An index that runs past the stores, other than 255, drops the request without notice.
      if (index >= 0 && file >= 0
          && (index < client.stores.length || index == 255)) {
        synchronized (this) {
          // A request already queued under the same shifted store and file is kept, and the new
          // priority is ignored.
          CacheRequest existing = (CacheRequest) requests.get(index, file);
          if (existing != null) {
            return;
          }

          CacheRequest request = new CacheRequest();
          request.priority = priority;
          request.index = index;
          request.fileId = file;
          request.clientVersion = clientVersion;
          request.resolvedVersion = version;
          requests.put(index, file, request);

          try {
            // Wakes the loader thread from its wait in run, so it does not sit out the timeout.
            this.notify();
          } catch (Exception e) {
            ;
          }
        }
      }
    } catch (RuntimeException e) {
      ErrorLogger.log("CL-aFR, " + e.toString());
      throw e;
    }
  }

  /**
   * run calls this for each request with pass 1 and then pass 0. The first call looks locally, and
   * later calls handle the network.
   */
  public void serviceRequest(CacheRequest request, int pass) {
    try {
      if (request == null) {
        return;
      }

      if (request.done) {
        return;
      }

      // A request gets a sentRequests slot only on the pass equal to its priority and while that
      // table is not full. Once it holds a slot, every call counts down retries, whatever the
      // pass.
      if (request.started) {
        synchronized (this) {
          boolean alreadyQueued = this.sentRequests.contains(request.index, request.fileId);
          if (this.sentRequests.isFull() || request.priority != pass) {
            if (!alreadyQueued) {
              return;
            }
          }

          if (!alreadyQueued) {
            this.sentRequests.put(request.index, request.fileId, request);
          }
        }

        // The request is sent when retries reaches zero or below with a socket open. Retries is
        // then set to 1250, so an unanswered request is resent after that many more calls, about
        // 625 loop iterations, since both passes count.
        --request.retries;
        if (request.retries > 0 || socket == null) {
          return;
        }

        try {
          // File 70000 (0x011170) is sent as the store byte followed by 0x01, 0x11, 0x70.
          this.header[0] = (byte) request.index;
          this.header[1] = (byte) (request.fileId >> 16);
          this.header[2] = (byte) (request.fileId >> 8);
          this.header[3] = (byte) request.fileId;
          this.output.write(this.header, 0, 4);
          request.retries = 1250;
          this.lastActivity = System.currentTimeMillis();
        } catch (IOException e) {
          e.printStackTrace();

          try {
            this.socket.close();
          } catch (IOException e1) {
            ;
          }

          this.socket = null;
          this.input = null;
          this.output = null;
        }
      } else {
        // Local phase; it runs once per request.
        request.started = true;
        byte[] data = null;
        if (request.index != 255) {
          if (client.stores[request.index].indexFile != null) {
            data = client.stores[request.index].readFile(request.fileId);
          }

          // A file past the store's count or with a zero CRC finishes at once, with no data.
          if (request.fileId >= client.stores[request.index].fileCount
              || client.stores[request.index].crcs[request.fileId] == 0) {
            request.done = true;
            return;
          }

          // Local bytes that fail the CRC are dropped, leaving the request started but not done,
          // so later calls fetch it over the network.
          if (data != null
              && !checksumMatches(data, client.stores[request.index].crcs[request.fileId])) {
            data = null;
          }
        } else {
          if (client.indexStore != null) {
            data = client.indexStore.readFile(request.fileId);
          }

          // For store 255 the bounds test applies only when a CRC table exists. Without a table,
          // local data is discarded below and the file goes to the network.
          if (client.indexStore.crcs != null
              && (request.fileId >= client.indexStore.crcs.length || client.indexStore.crcs[request.fileId] == 0)) {
            request.done = true;
            return;
          }

          if (data != null
              && (client.indexStore.crcs == null
                  || !checksumMatches(data, client.indexStore.crcs[request.fileId]))) {
            data = null;
          }
        }

        // Empty data still completes the request but leaves request.data unset.
        if (data != null) {
          if (data.length > 0) {
            request.data = data;
          }

          request.done = true;
        }
      }
    } catch (RuntimeException e) {
      ErrorLogger.log("CL-u, " + e.toString());
      throw e;
    }
  }

  /**
   * CRC32 gives an unsigned 32-bit value in a long. Casting it to int matches the signed stored
   * checksum, so 0xFFFFFFFF equals -1.
   */
  public boolean checksumMatches(byte[] data, int checksum) {
    try {
      this.crc.reset();
      this.crc.update(data);
      return (int) this.crc.getValue() == checksum;
    } catch (RuntimeException e) {
      ErrorLogger.log("CL-cM, " + e.toString());
      throw e;
    }
  }

  public void readResponse() {
    try {
      try {
        // Returns at once unless the whole 7-byte header is buffered, so the thread does not block
        // on a partial header.
        if (this.input.available() >= 7) {
          int offset;
          // read may return fewer bytes than asked, so the offsets are added up until they reach
          // 7.
          for (offset = 0;
              offset > -1 && offset < 7;
              offset += this.input.read(this.header, offset, 7 - offset)) {
            ;
          }

          this.lastActivity = System.currentTimeMillis();
          int store = this.header[0] & 255;
          int file = ((this.header[1] & 255) << 16)
              + ((this.header[2] & 255) << 8)
              + ((this.header[3] & 255));
          // The header holds the store byte, a 24-bit file id and a 24-bit body length, all
          // big-endian.
          int length = ((this.header[4] & 255) << 16)
              + ((this.header[5] & 255) << 8)
              + (this.header[6] & 255);
          // Only requests holding a sentRequests slot receive data. Other bodies are read and
          // discarded, so the stream stays aligned on the next header.
          CacheRequest request = (CacheRequest) this.sentRequests.get(store, file);
          if (request != null) {
            byte[] data = request.data = new byte[length];

            // If the stream ends, each -1 lowers offset until it falls below zero, which the test
            // below reports as a closed connection.
            for (offset = 0;
                offset > -1 && offset < length;
                offset += this.input.read(
                    data, offset, data.length - offset)) {
              ;
            }

            if (offset < length) {
              throw new IOException("connection closed in the body of " + store + ", " + file);
            }

            // The raw bytes are written to the store, and request.data is then replaced with
            // indexStore.unpack's result for a non-empty body.
            if (store != 255) {
              client.stores[store].writeFile(file, data, data.length);
            } else {
              client.indexStore.writeFile(file, data, data.length);
            }
            if (data.length > 0) {
              request.data = client.indexStore.unpack(data);
            }

            // Frees the sentRequests slot; the request stays in requests until pollCompleted takes
            // it.
            request.done = true;
            this.sentRequests.removeEntry(store, file);
          } else {
            // Nobody is waiting for this file; read and discard it.
            byte[] discarded = new byte[length];

            for (offset = 0;
                offset > -1 && offset < length;
                offset += this.input.read(discarded, offset, discarded.length - offset)) {
              ;
            }

            if (offset < length) {
              throw new IOException("connection closed in the body of " + store + ", " + file);
            }
          }
        }

      } catch (IOException e) {
        // Any read failure, including the 15-second timeout set in connect, drops the connection.
        // run reconnects later, and queued requests are sent again once their retries count down.
        e.printStackTrace();

        try {
          this.socket.close();
        } catch (IOException e1) {
          ;
        }

        this.socket = null;
        this.input = null;
        this.output = null;
      }
    } catch (RuntimeException e) {
      ErrorLogger.log("CL-cUS, " + e.toString());
      throw e;
    }
  }

  public void connect() {
    try {
      try {
        // After any failure the socket and both streams are left null, which run treats as not
        // connected.
        this.socket = client.openSocket(ServerConfig.worldId + 1);
        if (this.socket == null) {
          throw new IOException("socket is null");
        }

        if (!this.socket.isConnected()) {
          this.disconnect();
          return;
        }

        this.socket.setSoTimeout(15000);
        this.input = this.socket.getInputStream();
        this.output = this.socket.getOutputStream();
        if (this.input == null || this.output == null) {
          throw new IOException("streams are null");
        }

        this.lastActivity = System.currentTimeMillis();
      } catch (IOException e) {
        e.printStackTrace();
        if (this.socket != null) {
          try {
            this.socket.close();
          } catch (IOException e1) {
            ;
          }
        }

        this.socket = null;
        this.input = null;
        this.output = null;
      }

    } catch (RuntimeException e) {
      ErrorLogger.log("CL-cTUS, " + e.toString());
      throw e;
    }
  }

  /**
   * Streams are closed before the socket. If a close fails, the socket is still closed and all
   * three fields are cleared.
   */
  public void disconnect() {
    try {
      if (this.socket == null) {
        return;
      }

      try {
        this.input.close();
        this.output.close();
        this.socket.close();
        this.socket = null;
        this.input = null;
        this.output = null;
      } catch (IOException e) {
        e.printStackTrace();
        if (this.socket != null) {
          try {
            this.socket.close();
          } catch (IOException e1) {
            ;
          }
        }

        this.socket = null;
        this.input = null;
        this.output = null;
      }

    } catch (RuntimeException e) {
      ErrorLogger.log("CL-cTUS, " + e.toString());
      throw e;
    }
  }

  /**
   * The empty check runs without the lock as a quick exit. The scan is locked because requestFile
   * adds entries from other threads, and it removes and returns the first finished request in
   * table order.
   */
  public CacheRequest pollCompleted() {
    try {
      if (this.requests.size() == 0) {
        return null;
      }

      synchronized (this) {
        for (int i = 0; i < this.requests.size(); ++i) {
          CacheRequest request = (CacheRequest) this.requests.getAt(i);
          if (request != null && request.done) {
            this.requests.removeAt(i);
            return request;
          }
        }

        return null;
      }
    } catch (RuntimeException e) {
      ErrorLogger.log("CL-gLFR, " + e.toString());
      throw e;
    }
  }

  public int pendingCount() {
    return this.requests.size();
  }

  public void start(client owner) {
    try {
      this.running = true;
      // running is set before the thread starts, so run's loop does not exit at once.
      client.startThread(this, "CacheLoader", 3);
    } catch (RuntimeException e) {
      ErrorLogger.log("CL-s, " + e.toString());
      throw e;
    }
  }

  /**
   * Reads 12-byte records of key, archive id and file id. A 30-byte file gives two entries, and
   * its last 6 bytes are ignored. Errors are logged, not rethrown.
   */
  public void loadMapIndex() {
    try {
      byte[] data = client.stores[0].readFile("map_index.dat");
      ByteBufferReader reader = new ByteBufferReader(true, data);

      int count = data.length / 12;
      this.mapKeys = new int[count];
      this.mapArchiveIds = new int[count];
      this.mapFileIds = new int[count];

      for (int i = 0; i < count; ++i) {
        this.mapKeys[i] = reader.readInt();
        this.mapArchiveIds[i] = reader.readInt();
        this.mapFileIds[i] = reader.readInt();
      }
    } catch (Exception e) {
      ErrorLogger.log("CL-lRD, " + e.toString());
    }
  }

  public int getMapFileId(int regionX, int regionY, int type) {
    try {
      // Example: regionX 50 and regionY 53 give 12800 + 53 = 12853. Type 0 returns the archive id,
      // any other type returns the file id, and -1 means no entry.
      int key = (regionX << 8) + regionY;

      for (int i = 0; i < this.mapKeys.length; i++) {
        if (this.mapKeys[i] == key) {
          if (type == 0) {
            return this.mapArchiveIds[i];
          }

          return this.mapFileIds[i];
        }
      }

      return -1;
    } catch (RuntimeException e) {
      ErrorLogger.log("CL-gMFI, " + e.toString());
      throw e;
    }
  }

  public void stop() {
    try {
      this.running = false;

      try {
        synchronized (this) {
          // Wakes run so it sees running is false now, rather than after up to 8192 ms.
          this.notify();
        }
      } catch (Exception e) {
        ;
      }

    } catch (RuntimeException e) {
      ErrorLogger.log("CL-s, " + e.toString());
      throw e;
    }
  }

  public void run() {
    try {
      while (this.running) {
        // Marks every map as already loaded, so no maps are preloaded.
        if (this.mapFileIds != null && mapsLoaded < this.mapFileIds.length)
          mapsLoaded = mapFileIds.length;

        try {
          // Waits longer when idle; notify from requestFile or stop cuts either wait short.
          if (this.requests.size() == 0) {
            synchronized (this) {
              this.wait(8192L);
            }
          } else {
            synchronized (this) {
              this.wait(128L);
            }
          }
        } catch (InterruptedException e) {
          ;
        }

        if (this.mapFileIds != null
            && mapsLoaded < this.mapFileIds.length
            && mapsLoaded > 0) {
          // Example: 30 of 120 maps gives "Loading maps - 25% - 30 - " followed by the queue size.
          this.statusText = "Loading maps - "
              + mapsLoaded * 100 / this.mapFileIds.length
              + "% - "
              + mapsLoaded
              + " - "
              + this.requests.size();
        }

        if (this.socket == null) {
          // Reconnects only when preloading is off, the client is busy, or requests are pending.
          if (!client.preloadMaps
              || client.busy
              || this.requests.size() > 0) {
            this.connect();
          }
        }

        if (client.preloadMaps
            && this.mapFileIds != null
            && mapsLoaded < this.mapFileIds.length
            && this.requests.size() == 0) {
          // Preloading asks for one map file per iteration, from store 2 at version 474 and
          // priority 0, and only when the queue is empty.
          int fileId = this.mapFileIds[mapsLoaded++];
          this.requestFile(2, fileId, 474, 0);
          if (mapsLoaded == this.mapFileIds.length) {
            this.statusText = "";
          }
        }

        // The count is taken once, so entries added meanwhile wait for the next iteration.
        // Priority-1 requests go first, so they take sentRequests slots before priority-0 ones.
        int count = this.requests.size();
        CacheRequest request;
        int i;
        for (i = 0; i < count; ++i) {
          request = (CacheRequest) this.requests.getAt(i);
          if (request != null) {
            this.serviceRequest(request, 1);
          }
        }

        for (i = 0; i < count; ++i) {
          request = (CacheRequest) this.requests.getAt(i);
          if (request != null) {
            this.serviceRequest(request, 0);
          }
        }

        if (this.socket != null) {
          // At most one response is read per iteration.
          this.readResponse();
        }

        // Keep-alive after 30 seconds of silence, or drop an idle connection.
        if (this.socket != null
            && System.currentTimeMillis() - this.lastActivity > 30000L) {
          // Reset before writing, so the next check comes another 30 seconds later.
          this.lastActivity = System.currentTimeMillis();
          this.header[0] = -1;
          this.header[1] = 0;
          this.header[2] = 15;
          this.header[3] = -1;

          try {
            // With preloading on, the client idle and nothing queued, the connection is closed
            // rather than kept alive.
            if (!client.busy
                && client.preloadMaps
                && this.requests.size() == 0) {
              this.disconnect();
            } else {
              this.output.write(this.header, 0, 4);
            }
          } catch (IOException e) {
            try {
              this.socket.close();
            } catch (IOException e1) {
              ;
            }

            this.socket = null;
            this.input = null;
            this.output = null;
          }
        }
      }

      // Closes the connection once running turns false.
      if (this.socket != null) {
        try {
          this.socket.close();
        } catch (IOException e) {
          ;
        }

        this.socket = null;
        this.input = null;
        this.output = null;
      }

    } catch (RuntimeException e) {
      ErrorLogger.log("CL-r, " + e.toString());
      throw e;
    }
  }

  /**
   * Progress text set by run while preloading maps, and cleared when the last map is requested.
   */
  public String statusText = "";
  public boolean running;
  /**
   * Every request keyed by store and file, kept from requestFile until pollCompleted removes it
   * once it is done.
   */
  public KeyedCache requests;
  /**
   * Requests holding a network slot; readResponse matches replies against them and frees each
   * slot.
   */
  public KeyedCache sentRequests;
  /**
   * Position in mapFileIds of the next map to preload.
   */
  public int mapsLoaded;
  public int[] mapKeys;
  public int[] mapArchiveIds;
  public int[] mapFileIds;
  public Socket socket;
  public InputStream input;
  public OutputStream output;
  /**
   * Time of the last send, receive or connect, used for the 30-second keep-alive check.
   */
  public long lastActivity;
  /**
   * Buffer shared by the 4-byte requests, the 7-byte response headers and the keep-alive.
   */
  public byte[] header;
  public CRC32 crc;

  {
    this.requests = new KeyedCache(15000);
    this.sentRequests = new KeyedCache(10);
    this.header = new byte[10];
    this.crc = new CRC32();
  }
}
